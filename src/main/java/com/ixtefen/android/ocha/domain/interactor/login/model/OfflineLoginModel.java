package com.ixtefen.android.ocha.domain.interactor.login.model;

import com.google.gson.annotations.SerializedName;

/**
 * Stored credentials for logging in without the server, with the login reply to use then.
 */
public class OfflineLoginModel {
    @SerializedName("password_hash")
    public String passwordHash;
    @SerializedName("salt")
    public String salt;
    @SerializedName("login_response")
    public GetLoginTokenResponseModel loginResponse;

    /**
     * Left empty so Gson can build the object from stored JSON; every field stays null until it is
     * filled.
     */
    public OfflineLoginModel() {
    }

    /** The nonce and user name only key the cache entry, so they are not kept. */
    public OfflineLoginModel(String loginNonce, String username, String passwordHash, String salt,
                             GetLoginTokenResponseModel loginResponse) {
        this.passwordHash = passwordHash;
        this.salt = salt;
        this.loginResponse = loginResponse;
    }
}
