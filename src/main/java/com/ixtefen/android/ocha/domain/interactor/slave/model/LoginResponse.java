package com.ixtefen.android.ocha.domain.interactor.slave.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Host reply to a login prepare request: the salt for deriving the login key.
 */
public final class LoginResponse extends BaseResponse {

    /**
     * The salt is combined with the slave's secret to derive the login key, so it must reach the
     * slave unchanged.
     */
    @SerializedName("salt")
    private String salt;

    public String getSalt() {
        return salt;
    }

    public void setSalt(String salt) {
        this.salt = salt;
    }
}
