/*
 * Push token states with numeric ids 0 to 2 and no id lookup.
 */
package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Push token states.
 */
public enum MobileAppPushTokenStatus {
    STATUS_NA(0),
    STATUS_VALID(1),
    STATUS_INVALID(2);

    public final int id;

    MobileAppPushTokenStatus(int id) {
        this.id = id;
    }
}
