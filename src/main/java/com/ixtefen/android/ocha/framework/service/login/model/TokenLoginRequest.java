/*
 * Gson body shared by tokenLogin and passwordLogin; unlike the OTP body it adds the login time in
 * milliseconds.
 */
package com.ixtefen.android.ocha.framework.service.login.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the token and password logins.
 */
public class TokenLoginRequest {
    @SerializedName("hash")
    public String hash;
    @SerializedName("half_hash")
    public String halfHash;
    /**
     * Holds LoginMode.getIntValue(): 0 for a normal login, 1 for an automatic reconnect.
     */
    @SerializedName("login_mode")
    public int loginMode;
    @SerializedName("login_time_ms")
    public long loginTimeMs;
    @SerializedName("device_info")
    public LoginDeviceInfo deviceInfo;
}
