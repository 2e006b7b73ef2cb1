/*
 * Gson-mapped OTP reply that adds the new mobile number, verify code, send time, remaining limit
 * and login messages to the base response fields.
 */
package com.ixtefen.android.ocha.domain.interactor.otp.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.login.model.LoginMessage;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OtpResponse extends BaseResponse implements Serializable {

    @SerializedName("new_mobile_no")
    public String newMobile;

    @SerializedName("verify_code")
    public String verifyCode;

    @SerializedName("otp_send_time")
    public long otpSendTime;

    @SerializedName("otp_remaining_limit")
    public int optLimit;

    /**
     * Serializing this object also serializes each LoginMessage, which must itself be
     * serializable.
     */
    @SerializedName("messages")
    public List<LoginMessage> messages;
}
