package com.ixtefen.android.ocha.domain.interactor.login.model;

import com.google.gson.annotations.SerializedName;

/**
 * Login token the server issues for a user on a device; mobile is the account it logs in with.
 */
public class LoginModel2 {
    @SerializedName("id")
    public long id;
    @SerializedName("device_id")
    public long deviceId;
    @SerializedName("token")
    public String token;
    @SerializedName("token_type")
    public String tokenType;
    @SerializedName("uid")
    public long uid;
    @SerializedName("mobile")
    public String mobile;
    @SerializedName("session_id")
    public long sessionId;
    @SerializedName("shop_device_id")
    public long shopDeviceId;
    /**
     * Gson fills this from is_chain_owner through the annotation, so the field can be renamed but
     * the JSON key cannot.
     */
    @SerializedName("is_chain_owner")
    public boolean chainOwner;

    public boolean isChainOwner() {
        return chainOwner;
    }
}
