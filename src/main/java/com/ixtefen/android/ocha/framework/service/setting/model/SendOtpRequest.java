/*
 * OTP send body holding the phone number and an int purpose code; OTPPurpose defines codes 1 and
 * 2.
 */
package com.ixtefen.android.ocha.framework.service.setting.model;

import com.google.gson.annotations.SerializedName;

public class SendOtpRequest {
    @SerializedName("phone")
    public String phone;
    @SerializedName("purpose")
    public int purpose;

    public SendOtpRequest(String phone, int purpose) {
        this.phone = phone;
        this.purpose = purpose;
    }
}
