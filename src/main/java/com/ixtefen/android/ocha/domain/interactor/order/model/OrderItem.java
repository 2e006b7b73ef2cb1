/*
 * Gson-mapped line item of an order, with its price entry and chosen modifier options. getSubtotal
 * prices the line from ItemPrice.unitPrice times a multiplier, then adds the totals of enabled
 * ModOptions. The multiplier is the weight for weighted items and one otherwise. The nine
 * transient amounts start at zero and are left out of serialization.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemType;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class OrderItem extends BaseOrder {
    @SerializedName("category_cid")
    public String categoryId;
    @SerializedName("category_name")
    public String categoryName;

    @SerializedName("item_cid")
    public String itemId;
    @SerializedName("item_name")
    public String itemName;
    @SerializedName("item_price")
    public ItemPrice itemPrice;

    @SerializedName("item_type")
    public int itemType;

    @SerializedName("unrewarding_quantity")
    public int unRewardingQuantity;

    @SerializedName("mod_opts")
    public List<ModOption> modOptionList;

    @SerializedName("money_nominal")
    public BigDecimal moneyNominal;

    @SerializedName("quantity")
    public int quantity;

    @SerializedName("stock_unit_cid")
    public String unitCid;

    @SerializedName("stock_unit_name")
    public String unitName;
    @SerializedName("weight")
    public BigDecimal weight;

    @SerializedName("sequence")
    public int sequence;

    @SerializedName("note")
    public String note;

    public transient BigDecimal cachedAmount1 = BigDecimal.ZERO;
    public transient BigDecimal cachedAmount2 = BigDecimal.ZERO;
    public transient BigDecimal cachedAmount3 = BigDecimal.ZERO;
    public transient BigDecimal cachedAmount4 = BigDecimal.ZERO;
    public transient BigDecimal cachedAmount5 = BigDecimal.ZERO;
    public transient BigDecimal cachedAmount6 = BigDecimal.ZERO;
    public transient BigDecimal cachedAmount7 = BigDecimal.ZERO;
    public transient BigDecimal cachedAmount8 = BigDecimal.ZERO;
    public transient BigDecimal cachedAmount9 = BigDecimal.ZERO;

    /**
     * quantity is not applied here, and mod totals are not scaled by weight. E.g. a weighted item
     * at 50.00 with weight 1.5 gives 75.00; one enabled mod of 2 × 10.00 brings it to 95.00, while
     * a disabled mod adds nothing.
     */
    public BigDecimal getSubtotal() {
        BigDecimal subtotal = itemPrice.unitPrice.multiply(getQuantityMultiplier());

        if (modOptionList != null) {
            for (ModOption mod : modOptionList) {
                if (mod.enabled) {
                    subtotal = subtotal.add(mod.getTotalPrice());
                }
            }
        }

        return subtotal;
    }

    public boolean isWeighted() {
        return itemType == ItemType.ITEM_TYPE_WEIGHT.id;
    }

    /**
     * Returns weight for weighted items and one for all others, whatever the quantity.
     */
    public BigDecimal getQuantityMultiplier() {
        return isWeighted() ? weight : BigDecimal.ONE;
    }

    /**
     * Returns null when there is no list, and an empty list when the list is empty or nothing in
     * it is enabled, so callers can tell the two cases apart.
     */
    public List<ModOption> getEnabledModOptions() {
        if (modOptionList == null) {
            return null;
        }

        List<ModOption> list = new ArrayList<>();
        if (!modOptionList.isEmpty()) {
            for (ModOption mod : modOptionList) {
                if (mod.enabled) {
                    list.add(mod);
                }
            }
        }
        return list;
    }
}
