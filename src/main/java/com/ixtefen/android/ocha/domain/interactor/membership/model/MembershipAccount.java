package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.google.gson.annotations.SerializedName;

/**
 * A member account's point balance as sent in sync data.
 */
public class MembershipAccount {

    @SerializedName("account_id")
    public String accountId;

    /**
     * points and updTime are boxed, so a missing key leaves null rather than 0.
     */
    @SerializedName("points")
    public Long points;

    @SerializedName("upd_time")
    public Long updTime;

    public String getAccountId() {
        return accountId;
    }

    public Long getPoints() {
        return points;
    }
}
