/*
 * Holds a slave's password or token digest and its device id for a host authentication request,
 * serialized by Gson under the snake_case keys below.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.model;

import com.google.gson.annotations.SerializedName;

/**
 * Host password (or token digest) authentication request.
 */
public final class PasswordRequest {

    @SerializedName("password")
    private String password;

    /**
     * Written as "device_id"; set only through setDeviceId, so a request built in code has no
     * device id until that call.
     */
    @SerializedName("device_id")
    private String deviceId;

    @SerializedName("host_address")
    private String hostAddress;

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getHostAddress() {
        return hostAddress;
    }
}
