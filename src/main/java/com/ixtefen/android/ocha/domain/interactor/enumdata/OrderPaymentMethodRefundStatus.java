/*
 * Refund states of one payment method with ids 0 to 3; no lookup method is provided here.
 */
package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Refund states of a payment method.
 */
public enum OrderPaymentMethodRefundStatus {
    STATUS_NA(0),
    STATUS_PENDING(1),
    STATUS_SUCCEEDED(2),
    STATUS_FAILED(3);

    public final int id;

    OrderPaymentMethodRefundStatus(int id) {
        this.id = id;
    }
}
