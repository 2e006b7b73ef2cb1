/*
 * Gson form of the device details nested in both login request bodies.
 */
package com.ixtefen.android.ocha.framework.service.login.model;

import com.google.gson.annotations.SerializedName;

/**
 * Device part of a login request.
 */
public class LoginDeviceInfo {
    @SerializedName("device_key")
    public String deviceKey;
    @SerializedName("device_model_name")
    public String deviceModelName;
    @SerializedName("device_model")
    public String deviceModel;
    @SerializedName("device_version")
    public String deviceVersion;
    @SerializedName("device_type")
    public int deviceType;
    /**
     * Typed Object, so Gson writes whatever value is set by its runtime class.
     */
    @SerializedName("printer_info")
    public Object printerInfo;
}
