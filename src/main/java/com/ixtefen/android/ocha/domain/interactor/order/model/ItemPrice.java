/*
 * Gson-mapped price entry for an order item, carrying its client id, display name and the unit
 * price that OrderItem.getSubtotal multiplies.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ItemPrice extends BaseOrder {
    @SerializedName("item_price_cid")
    public String itemPriceId;
    @SerializedName("price_name")
    public String priceName;

    @SerializedName("unit_price")
    public BigDecimal unitPrice;
}
