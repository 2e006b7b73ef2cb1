package com.ixtefen.android.ocha.domain.interactor.slave.model;

import com.ixtefen.android.ocha.domain.interactor.login.model.LoginModel2;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Host reply to a login: the login token and the session key (Base64) for later requests.
 */
public final class LoginResponse2 extends BaseResponse {

    @SerializedName("token")
    private LoginModel2 token;

    /**
     * This key is Base64 and applies to requests made after login, not to the login exchange
     * itself.
     */
    @SerializedName("session_key")
    private String sessionKey;

    public void setToken(LoginModel2 token) {
        this.token = token;
    }

    /**
     * This returns the "token" field, which is what SlaveLoginDataStore saves for auto login.
     */
    public LoginModel2 getLoginModel() {
        return token;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }
}
