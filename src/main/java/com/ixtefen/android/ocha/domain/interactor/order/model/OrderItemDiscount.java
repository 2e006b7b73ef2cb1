package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.ixtefen.android.ocha.domain.util.NumberUtils;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * Discount share applied to a single order item, stored with the item's client id and an ordering
 * sequence.
 */
public class OrderItemDiscount extends SyncEntity {
    @SerializedName("order_item_cid")
    public String orderItemId;

    @SerializedName("name")
    public String name;

    @SerializedName("discounted_value")
    public BigDecimal discountedValue;

    @SerializedName("sequence")
    public int sequence;

    public OrderItemDiscount() {
    }

    /* PERCENTAGE DISCOUNT */
    public OrderItemDiscount(final OrderItem item, final OrderDiscount discount) {
        // discount value is a percentage of the item amount, not capped at the item value
        this.orderItemId = item.clientId;
        this.name = discount.name;
        // Percent of the item amount, for example 200 at 15 percent gives 200 x 15 x 0.01 = 30.
        this.discountedValue = item.cachedAmount1.multiply(discount.value).multiply(new BigDecimal("0.01"));
        this.discountedValue = NumberUtils.scaleTo6Places(this.discountedValue);
    }

    /* PER-ITEM DISCOUNT */
    public OrderItemDiscount(final OrderItem item, final OrderDiscount discount, final int itemCount) {
        // discount value split across the items, capped at the item value
        this.orderItemId = item.clientId;
        this.name = discount.name;// additional condition, discount value should not more than original value
        // Whole discount split evenly, rounded half up to six places, for example 10 over 3 items
        // gives 3.333333; itemCount must not be zero.
        final BigDecimal discountValue = discount.value.divide(new BigDecimal(itemCount), 6, BigDecimal.ROUND_HALF_UP);
        // The split share is kept only when strictly below the item amount, otherwise the item
        // amount is used.
        if (item.cachedAmount1.compareTo(discountValue) > 0) {
            this.discountedValue = discountValue;
        } else {
            this.discountedValue = item.cachedAmount1;
        }
    }

    /* PRECOMPUTED DISCOUNT */
    public OrderItemDiscount(final OrderItem item, final OrderDiscount discount, final BigDecimal discountedValue) {
        this.orderItemId = item.clientId;
        this.name = discount.name;
        this.discountedValue = discountedValue;
    }
}
