/*
 * Sign-up body that pairs the mobile number with an OTP hash under snake_case keys.
 */
package com.ixtefen.android.ocha.framework.service.signup.model;

import com.google.gson.annotations.SerializedName;

public class SignUpRequestData {
    @SerializedName("mobile_number")
    public String mobileNumber;
    @SerializedName("otp_hash")
    public String otpHash;
}
