/*
 * Groups order carts into a primary cart, a list of items and a list of extras; unlike the other
 * events it does not extend BaseEvent.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;

import java.util.List;

public class CartSetEvent {

    public OrderCart primary;
    public List<OrderCart> items;
    public List<OrderCart> extras;

    /**
     * Fills only items, so primary and extras stay null until assigned directly.
     */
    public static CartSetEvent create(List<OrderCart> items) {
        CartSetEvent event = new CartSetEvent();
        event.items = items;

        return event;
    }
}
