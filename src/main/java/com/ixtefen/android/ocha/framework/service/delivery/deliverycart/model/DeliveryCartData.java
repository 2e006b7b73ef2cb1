/*
 * Gson-mapped holder for one cart entry. It carries the cart pack, an optional pickup time, a
 * merchant note and a cancellation reason, and each field is read from its snake_case JSON key.
 */
package com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model;

import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.CartValidation;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderDetail2;
import com.google.gson.annotations.SerializedName;

/**
 * Gson fills the fields directly. pickupTime is a boxed Long, so it stays null when the JSON
 * leaves out the key.
 */
public class DeliveryCartData {
    /**
     * Cart pack information
     */
    @SerializedName("cart_pack")
    public OrderDetail2 cartPack;

    /**
     * Pickup time
     */
    @SerializedName("pickup_time")
    public Long pickupTime;

    /**
     * Merchant note
     */
    @SerializedName("merchant_note")
    public String merchantNote;

    /**
     * Cancellation reason for a cart
     */
    @SerializedName("cancel_reason")
    public CartValidation cancelReason;
}
