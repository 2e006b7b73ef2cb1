/*
 * Tax applied to an order: name, percent, tax cid, price and tax type codes, and the per-item
 * OrderItemTax list, plus BaseOrder's flag status.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.List;

public class OrderTax extends BaseOrder {

    @SerializedName("name")
    public String name;

    @SerializedName("percent")
    public BigDecimal percent;

    @SerializedName("price_type")
    public int priceType;

    @SerializedName("tax_cid")
    public String taxId;

    @SerializedName("tax_type")
    public int taxType;

    @SerializedName("item_taxes")
    public List<OrderItemTax> itemTaxes;

    public OrderTax() {
    }
}
