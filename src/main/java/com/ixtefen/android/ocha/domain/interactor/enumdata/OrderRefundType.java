/*
 * Refund reasons, each carrying an integer id, from REFUND_NA at 0 to REFUND_OTHER at 4.
 */
package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Refund reasons.
 */
public enum OrderRefundType {
    REFUND_NA(0),
    REFUND_RETURNED_GOODS(1),
    REFUND_CANCELED_ORDER(2),
    REFUND_ACCIDENTAL_CHARGE(3),
    REFUND_OTHER(4);

    public final int id;

    OrderRefundType(int id) {
        this.id = id;
    }
}
