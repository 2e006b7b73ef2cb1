package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Device status in the inventory service.
 */
public enum ImsDeviceStatus {
    /**
     * The server uses the id; 0 means no status.
     */
    IMS_STATUS_NA(0),
    IMS_STATUS_ACTIVE(1);

    public final int id;

    ImsDeviceStatus(int id) {
        this.id = id;
    }
}
