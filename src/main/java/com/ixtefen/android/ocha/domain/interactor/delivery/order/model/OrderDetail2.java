/*
 * Gson-bound order detail that ties an order cart to its line items, discounts, payments, delivery
 * data, extra fees and an extra details block. OrderCart reaches it through its transient
 * orderDetail field and reads deliveryData directly from within the same package.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.order.model;

import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.delivery.extra.detail.DeliveryDetails;
import com.ixtefen.android.ocha.domain.interactor.delivery.extra.detail.ExtraFee;
import com.ixtefen.android.ocha.domain.interactor.delivery.extra.detail.FoodyDetails;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OrderDetail2 implements Serializable {

    /**
     * Accepts either a cart or an order key. Because OrderCart.orderDetail is transient,
     * serializing this object does not recurse back through the cart.
     */
    @SerializedName(value = "cart", alternate = "order") OrderCart          cart;
    @SerializedName(value = "items") List<CartItem>               items;
    @SerializedName(value = "discounts") List<CartDiscount>       discounts;
    @SerializedName(value = "payments") List<OrderPayment>        payments;
    @SerializedName(value = "delivery") DeliveryDetails           deliveryData;
    /**
     * Filled from the extra_fees key and returned by getExtraFees.
     */
    @SerializedName(value = "extra_fees") List<ExtraFee>          mNowExtraFees;
    @SerializedName(value = "extra_foody") FoodyDetails           extraFoodyData;

    public List<CartItem> getItems() {
        return items;
    }

    public OrderCart getCart() {
        return cart;
    }

    public List<CartDiscount> getDiscounts() {
        return discounts;
    }

    public DeliveryDetails getDelivery() {
        return deliveryData;
    }

    public List<ExtraFee> getExtraFees() {return mNowExtraFees;}

    public FoodyDetails getExtraFoody() {
        return extraFoodyData;
    }
}
