package com.ixtefen.android.ocha.domain.interactor.login.model;

import com.google.gson.annotations.SerializedName;

/**
 * Login token the server issues for a device: the token id, the device and the token text.
 */
public class LoginModel2 {
    @SerializedName("id")
    public long id;
    @SerializedName("device_id")
    public long deviceId;
    @SerializedName("token")
    public String token;
    @SerializedName("is_chain_owner")
    public boolean chainOwner;

    public boolean isChainOwner() {
        return chainOwner;
    }
}
