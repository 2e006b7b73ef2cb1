package com.ixtefen.android.ocha.domain.interactor.login.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to a login preparation: the salt and nonce (verify code) for the login call, an optional
 * new mobile for the account, and messages to show.
 */
public class LoginModel {
    @SerializedName("salt")
    public String salt;
    @SerializedName("verify_code")
    public String verifyCode;
    @SerializedName("new_mobile")
    public String newMobile;
    @SerializedName("otp_remaining_limit")
    public int otpRemainingLimit;
    @SerializedName("messages")
    public List<LoginMessage> messages;
}
