/*
 * Phone-change body that pairs the phone number with an OTP token under "phone" and "otp_token",
 * both set by the constructor.
 */
package com.ixtefen.android.ocha.framework.service.setting.model;

import com.google.gson.annotations.SerializedName;

public class UpdateNewPhoneRequest {
    @SerializedName("phone")
    public String phone;
    @SerializedName("otp_token")
    public String otpToken;

    public UpdateNewPhoneRequest(String phone, String otpToken) {
        this.phone = phone;
        this.otpToken = otpToken;
    }
}
