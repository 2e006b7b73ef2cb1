/*
 * Tax amount attached to one order item, with the taxed and original taxed values, a sequence and
 * BaseOrder's flag status.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class OrderItemTax extends BaseOrder {

    @SerializedName("order_item_cid")
    public String orderItemId;

    @SerializedName("taxed_value")
    public BigDecimal taxedValue;

    @SerializedName("taxed_value_original")
    public BigDecimal taxedValueOriginal;

    @SerializedName("sequence")
    public int sequence;

    public OrderItemTax() {
    }

    public OrderItemTax(final OrderItem item, final BigDecimal taxedValue, final BigDecimal taxedValueOriginal) {
        // Links to the item only through its client id; sequence stays 0 and status is left unset.
        this.orderItemId = item.clientId;
        this.taxedValue = taxedValue;
        this.taxedValueOriginal = taxedValueOriginal;
    }
}
