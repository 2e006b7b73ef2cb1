package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;

/**
 * An order item paid by one payment, with the quantity paid.
 */
public class PaymentItem {

    @SerializedName("order_item_id")
    public String orderItemId;

    /**
     * How many units of that order item this one payment covers.
     */
    @SerializedName("quantity")
    public int quantity;
}
