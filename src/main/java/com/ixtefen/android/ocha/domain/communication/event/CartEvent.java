/*
 * Carries a list of carts together with a CartAction and, optionally, an EventSource that
 * receivers can branch on.
 */
package com.ixtefen.android.ocha.domain.communication.event;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;

import java.util.List;

public class CartEvent extends BaseEvent<List<Cart>> {
    public static enum EventSource {
        NORMAL, HOST
    }

    public static enum CartAction {
        RELOAD, UPDATE, UPDATE_FROM_SERVER, UPDATE_PRINT_COUNT
    }

    public CartAction action;
    public EventSource source;

    /**
     * Leaves source null, so receivers see no EventSource unless the three-argument constructor is
     * used.
     */
    public CartEvent(CartAction action, List<Cart> carts) {
        this.action = action;
        this.data = carts;
    }

    public CartEvent(CartAction action, List<Cart> carts, EventSource source) {
        this.action = action;
        this.data = carts;
        this.source = source;
    }
}
