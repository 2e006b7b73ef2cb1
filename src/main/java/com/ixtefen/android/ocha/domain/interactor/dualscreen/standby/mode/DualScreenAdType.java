package com.ixtefen.android.ocha.domain.interactor.dualscreen.standby.mode;

/**
 * Which ad list of the customer screen a change is about.
 */
public enum DualScreenAdType {
    /**
     * OCHA entries are Ochapos ads; USER entries are the shop's own.
     */
    OCHA_STANDBY_AD,
    OCHA_BILL_AD,
    USER_STANDBY_AD,
    USER_BILL_AD
}
