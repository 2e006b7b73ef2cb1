/*
 * Gson-mapped discount applied to an order, synced through SyncHostEntity. It holds the discount's
 * type, source id, name, configured and discounted values, quantity and per-item breakdown.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncHostEntity;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class OrderDiscount extends SyncHostEntity {
    @SerializedName("discount_type")
    public int discountType;
    @SerializedName("discount_cid")
    public String discountId;
    @SerializedName("name")
    public String name;
    @SerializedName("discounted_value")
    public BigDecimal discountedValue;
    @SerializedName("value")
    public BigDecimal value;
    @SerializedName("quantity")
    public int quantity;
    /**
     * Per-item split of this discount; Gson leaves it null when the JSON omits it.
     */
    @SerializedName("item_discounts")
    public List<OrderItemDiscount> itemDiscounts;
}
