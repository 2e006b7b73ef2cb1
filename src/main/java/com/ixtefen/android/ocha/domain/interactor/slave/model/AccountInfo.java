/*
 * Holds the identity fields a slave sends when it logs in through its host, serialized by Gson
 * under snake_case names. Callers set five of the fields and read back the staff id and token id.
 * tokenId has no setter, so it stays 0 unless Gson fills it from JSON.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.model;

import com.google.gson.annotations.SerializedName;

/**
 * Who a slave logs in as; sent encrypted in the host login prepare request.
 */
public final class AccountInfo {

    @SerializedName("user_id")
    private long userId;

    /**
     * Gson leaves null fields out by default, so an unset mobile or username is missing from the
     * JSON, while unset longs are written as 0.
     */
    @SerializedName("shop_mobile")
    private String shopMobile;

    @SerializedName("shop_id")
    private long shopId;

    @SerializedName("username")
    private String username;

    @SerializedName("staff_id")
    private long staffId;

    @SerializedName("token_id")
    private long tokenId;

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setShopMobile(String shopMobile) {
        this.shopMobile = shopMobile;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setStaffId(long staffId) {
        this.staffId = staffId;
    }

    public long getStaffId() {
        return staffId;
    }

    public long getTokenId() {
        return tokenId;
    }
}
