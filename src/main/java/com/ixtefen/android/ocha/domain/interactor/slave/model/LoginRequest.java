package com.ixtefen.android.ocha.domain.interactor.slave.model;

import com.google.gson.annotations.SerializedName;

/**
 * Host login prepare request: the slave's random key and its account info encrypted with it, both
 * Base64.
 */
public final class LoginRequest {

    /**
     * Both values are Base64 text; the random key is also the symmetric key that encrypted the
     * account info.
     */
    @SerializedName("random_key")
    private String randomKey;

    @SerializedName("encrypted_info")
    private String encryptedInfo;

    public void setRandomKey(String randomKey) {
        this.randomKey = randomKey;
    }

    /**
     * This returns the random key under its role as the encryption key.
     */
    public String getSymmetricKey() {
        return randomKey;
    }

    public void setEncryptedInfo(String encryptedInfo) {
        this.encryptedInfo = encryptedInfo;
    }

    public String getEncryptedAccountInfo() {
        return encryptedInfo;
    }
}
