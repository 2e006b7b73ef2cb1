package com.ixtefen.android.ocha.domain.interactor.login.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

import java.io.Serializable;
import java.util.List;

/**
 * Reply to a login preparation: the salt and nonce (verify code) for the login call, an optional
 * new mobile for the account, and messages to show. Sent inside a service config request it
 * carries the client's environment, flavor and config key (the language) instead.
 */
public class LoginModel extends BaseResponse implements Serializable {
    @SerializedName("salt")
    public String salt;
    @SerializedName("verify_code")
    public String verifyCode;
    @SerializedName("new_mobile")
    public String newMobile;
    /**
     * Zero when the key is absent, since an int field defaults to 0.
     */
    @SerializedName("otp_remaining_limit")
    public int otpRemainingLimit;
    @SerializedName("messages")
    public List<LoginMessage> messages;
    @SerializedName("environment")
    public int environment;
    @SerializedName("app_flavor")
    public int appFlavor;
    @SerializedName("config_key")
    public String configKey;

    /**
     * Used for server replies; every field keeps its default until Gson fills it.
     */
    public LoginModel() {
    }

    /**
     * For the service config request; salt, verify code and messages stay unset.
     */
    public LoginModel(int environment, int appFlavor, String configKey) {
        this.environment = environment;
        this.appFlavor = appFlavor;
        this.configKey = configKey;
    }
}
