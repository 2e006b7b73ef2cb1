package com.ixtefen.android.ocha.domain.interactor.slave.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Push a host sends to its slaves when it shuts down; read on the slave as ShutdownPayload.
 */
public final class ShutDownPush extends BaseResponse {

    /**
     * The flag is written under "is_logout", and ShutdownPayload reads it back as isLogout().
     */
    @SerializedName("is_logout")
    private boolean hostAPDevice;

    /**
     * This is written under "host", which ShutdownPayload reads back as getHost().
     */
    @SerializedName("host")
    private String deviceName;

    public void setHostAPDevice(boolean hostAPDevice) {
        this.hostAPDevice = hostAPDevice;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }
}
