/*
 * Payment states of a whole order with ids 0 to 3, read through the id field.
 */
package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Payment state of an order.
 */
public enum OrderPaymentState {
    PAY_NA(0),
    PAY_PAID(1),
    PAY_PARTIAL_REFUND(2),
    PAY_FULL_REFUND(3);

    public final int id;

    OrderPaymentState(int id) {
        this.id = id;
    }
}
