package com.ixtefen.android.ocha.framework.service.login.model;

import com.google.gson.annotations.SerializedName;

/**
 * Asks for a login nonce for a user name and password login.
 */
public class PasswordLoginPrepareRequest {
    @SerializedName("username")
    public String username;
    /**
     * The password goes into the JSON body as given; nothing in this class hashes it.
     */
    @SerializedName("password")
    public String password;

    public PasswordLoginPrepareRequest(String username, String password) {
        this.username = username;
        this.password = password;
    }
}
