package com.ixtefen.android.ocha.framework.service.login.model;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for a login nonce for a stored account token.
 */
public class TokenLoginPrepareRequest {
    @SerializedName("account")
    public String account;
    @SerializedName("token")
    public String token;

    public TokenLoginPrepareRequest(String account, String token) {
        // Both values are sent as given, under "account" and "token".
        this.account = account;
        this.token = token;
    }
}
