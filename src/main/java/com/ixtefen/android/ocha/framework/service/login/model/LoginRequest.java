package com.ixtefen.android.ocha.framework.service.login.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the OTP login: the hashes are Base64 of SHA-256 over the login nonce followed by the code.
 */
public class LoginRequest {
    @SerializedName("hash")
    public String hash;
    @SerializedName("half_hash")
    public String halfHash;
    /**
     * Takes a LoginMode int value: 0 for a normal login, 1 for an automatic reconnect.
     */
    @SerializedName("login_mode")
    public int loginMode;
    @SerializedName("device_info")
    public LoginDeviceInfo deviceInfo;
}
