package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Order status flags; an order's status is a bit set of these (DEFAULT has no bits).
 */
public enum OrderStatus {
    ORDER_STATUS_DEFAULT(0),
    ORDER_STATUS_PAYING(1),
    ORDER_STATUS_VOIDED(2),
    ORDER_STATUS_REFUNDED(4),
    ORDER_STATUS_OUT_OF_STOCK(8);

    /**
     * Each non-zero id is a distinct power of two, so flags combine with bitwise OR.
     */
    public final int id;

    OrderStatus(int id) {
        this.id = id;
    }
}
