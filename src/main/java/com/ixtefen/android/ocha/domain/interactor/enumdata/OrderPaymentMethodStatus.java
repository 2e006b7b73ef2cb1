/*
 * States of one payment method with ids 0 to 4, including the refund-pending and refunded steps.
 */
package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * States of a payment method.
 */
public enum OrderPaymentMethodStatus {
    STATUS_NA(0),
    STATUS_INIT(1),
    STATUS_SUCCEEDED(2),
    STATUS_REFUND_PENDING(3),
    STATUS_REFUNDED(4);

    public final int id;

    OrderPaymentMethodStatus(int id) {
        this.id = id;
    }
}
