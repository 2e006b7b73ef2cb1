/*
 * Charge line of an order read and written by Gson: a name, a percent, integer price and tax type
 * codes, and taxed and original taxed values, plus BaseOrder's flag status.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class OrderCharge extends BaseOrder {

    @SerializedName("name")
    public String name;

    @SerializedName("percent")
    public BigDecimal percent;

    @SerializedName("price_type")
    public int priceType;

    @SerializedName("tax_type")
    public int taxType;

    @SerializedName("taxed_value")
    public BigDecimal taxedValue;

    @SerializedName("taxed_value_original")
    public BigDecimal taxedValueOriginal;

    public OrderCharge() {
    }
}
