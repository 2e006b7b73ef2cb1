/*
 * Gson-parsed free trial record with add, update, version and expiry times stored as longs. Only
 * expiry is readable here, and a missing key leaves it at 0.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription;

import com.google.gson.annotations.SerializedName;

public final class FreeTrial {

    @SerializedName("add_time")
    private long addTime;
    @SerializedName("upd_time")
    private long updateTime;
    @SerializedName("ver_num")
    private long versionNumber;
    @SerializedName("expiry")
    private long expiry;

    public final long getExpiry() {
        return this.expiry;
    }
}
