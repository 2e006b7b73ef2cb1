/*
 * Cash drawer session states with ids 0 to 3; there is no id lookup here.
 */
package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Cash drawer session states.
 */
public enum CashSessionStatus {
    CASH_DRAWER_NA(0),
    CASH_DRAWER_OPENED(1),
    CASH_DRAWER_CLOSED(2),
    CASH_DRAWER_UNCLOSED(3);

    public final int id;

    CashSessionStatus(int id) {
        this.id = id;
    }
}
