/*
 * Payment methods, each with the numeric id shared with the server.
 */
package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Payment methods.
 */
public enum OrderPaymentType {
    PAY_NA(0),
    PAY_CASH(1),
    PAY_CARD(2),
    PAY_VISACARD(3),
    PAY_MASTERCARD(4),
    PAY_JCB(5),
    PAY_ATM(6),
    PAY_BANKTRANSFER(7),
    PAY_NON_CASH(8),
    PAY_OTHER(9),
    PAY_MPOS(10),
    PAY_AIRPAY_BSC(11),
    PAY_AIRPAY_CSB_STATIC(12),
    PAY_AIRPAY_CSB_DYNAMIC(13),
    PAY_POINT(14),
    PAY_POINT_ITEM_REDEEM(15),
    PAY_FOODY_SETTLEMENT(16),
    /**
     * Breaks the run of ids: they climb 0 to 16, then jump to 99 here, so this constant's id is 99
     * while its ordinal is 17.
     */
    MULTIPLE_METHOD(99);

    public final int id;

    OrderPaymentType(int id) {
        this.id = id;
    }
}
