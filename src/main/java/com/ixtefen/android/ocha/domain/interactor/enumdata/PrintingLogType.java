/*
 * Kinds of printing log with integer ids: PRINTING_LOG_TYPE_NA at 0, cart at 1 and order payment
 * at 2.
 */
package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Kinds of printing log.
 */
public enum PrintingLogType {
    PRINTING_LOG_TYPE_NA(0),
    PRINTING_LOG_TYPE_CART(1),
    PRINTING_LOG_TYPE_ORDER_PAYMENT(2);

    public final int id;

    PrintingLogType(int id) {
        this.id = id;
    }
}
