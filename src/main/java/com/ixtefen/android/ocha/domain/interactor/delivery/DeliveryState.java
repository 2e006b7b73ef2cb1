/*
 * Holds a snapshot of delivery order counts, the carts on the cancel list and an auto-accept flag
 * as public mutable fields, which toString prints.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery;

import com.ixtefen.android.ocha.domain.interactor.delivery.order.model.OrderCart;

import java.util.List;

public class DeliveryState {
    public long                           numberOfPendingOrder;
    public long                           numberOfUnseenOrder;
    public List<OrderCart>                cancelCarts;
    /**
     * The constructor does not set this, so it starts false until a caller assigns it.
     */
    public boolean                        autoAccept;

    /**
     * Keeps the given list reference; a null list is accepted and prints as null.
     */
    public DeliveryState(long numberOfPendingOrder, long numberOfUnseenOrder, List<OrderCart> cancelCarts) {
        this.numberOfPendingOrder = numberOfPendingOrder;
        this.numberOfUnseenOrder = numberOfUnseenOrder;
        this.cancelCarts = cancelCarts;
    }

    @Override
    public String toString() {
        // Prints autoAccept under the label isAutoAccept.
        return "DeliveryState{" +
            "numberOfPendingOrder=" + numberOfPendingOrder +
            ", numberOfUnseenOrder=" + numberOfUnseenOrder +
            ", cancelCarts=" + cancelCarts +
            ", isAutoAccept=" + autoAccept +
            '}';
    }
}
