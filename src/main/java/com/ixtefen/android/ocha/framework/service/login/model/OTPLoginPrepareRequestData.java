package com.ixtefen.android.ocha.framework.service.login.model;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for a login nonce for an OTP login.
 */
public class OTPLoginPrepareRequestData {
    /**
     * The field is named otp, but the JSON key is "mobile_otp".
     */
    @SerializedName("mobile_otp")
    public String otp;

    public OTPLoginPrepareRequestData(String otp) {
        this.otp = otp;
    }
}
