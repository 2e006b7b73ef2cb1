/*
 * OTP check body holding the token and the same int purpose field that SendOtpRequest sends, both
 * fixed by the constructor.
 */
package com.ixtefen.android.ocha.framework.service.setting.model;

import com.google.gson.annotations.SerializedName;

public class VerifyOtpRequest {
    @SerializedName("otp_token")
    public String otpToken;
    @SerializedName("purpose")
    public int purpose;

    public VerifyOtpRequest(String otpToken, int purpose) {
        this.otpToken = otpToken;
        this.purpose = purpose;
    }
}
