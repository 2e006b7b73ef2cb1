/*
 * Device form factors with fixed numeric ids 0 to 2 and no lookup.
 */
package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Device form factors.
 */
public enum DeviceType {
    DEVICE_NA(0),
    DEVICE_TABLET(1),
    DEVICE_PHONE(2);

    public final int id;

    DeviceType(int id) {
        this.id = id;
    }
}
