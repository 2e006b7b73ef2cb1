/*
 * Pairs an order item with the quantity one bill shows, which can be less than the item's own
 * quantity; the one-argument constructor uses the item's quantity.
 */
package com.ixtefen.android.ocha.presentation.view.order.display;

import com.ixtefen.android.ocha.domain.interactor.order.model.OrderItem;

import java.math.BigDecimal;

public class OrderItemEntry {
    public OrderItem orderItem;
    public int quantity;

    public OrderItemEntry(OrderItem item) {
        this(item, item.quantity);
    }

    public OrderItemEntry(OrderItem item, int quantity) {
        this.orderItem = item;
        this.quantity = quantity;
    }

    /**
     * Example: a subtotal of 45 with quantity 3 gives 135.
     */
    public BigDecimal getSubtotal() {
        return orderItem.getSubtotal().multiply(new BigDecimal(quantity));
    }
}
