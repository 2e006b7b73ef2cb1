/*
 * Gson-mapped discount recorded on a payment, with its type, name, configured value, discounted
 * value and quantity; unlike OrderDiscount it has no source id or item breakdown.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class PaymentDiscount extends BaseOrder {
    @SerializedName("discount_type")
    public int discountType;

    @SerializedName("name")
    public String name;

    @SerializedName("discounted_value")
    public BigDecimal discountedValue;

    @SerializedName("value")
    public BigDecimal value;

    @SerializedName("quantity")
    public int quantity;
}
