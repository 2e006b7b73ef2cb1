/*
 * Gson-mapped modifier option chosen on an order item, naming its set and option and carrying a
 * quantity and unit price.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class ModOption extends BaseOrder {

    @SerializedName("mod_set_cid")
    public String modSetClientId;

    @SerializedName("mod_set_name")
    public String modSetName;

    @SerializedName("mod_opt_cid")
    public String modOptionClientId;

    @SerializedName("mod_opt_name")
    public String modOptionName;

    @SerializedName("mod_quantity")
    public int modQuantity;

    @SerializedName("unit_price")
    public BigDecimal unitPrice;

    /**
     * Multiplies unit price by quantity, e.g. 15.00 × 2 = 30.00; OrderItem.getSubtotal adds this
     * only for enabled options.
     */
    public BigDecimal getTotalPrice() {
        return unitPrice.multiply(new BigDecimal(modQuantity));
    }
}
