/*
 * Gson-mapped value object for a free trial's expiry together with its add, update and version
 * numbers. The constructors follow a Kotlin default-argument pattern: the four-argument one stores
 * its values, the masked one zeroes the chosen arguments first, and the no-argument one passes
 * mask 15 so all four fields start at 0. equals and hashCode cover all four fields, while
 * isExpiryDifferent compares expiry alone.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class FreeTrialData {

    public static final Companion Companion = new Companion(null);

    /**
     * Mask 15 sets bits 1, 2, 4 and 8, so every field of this instance is 0.
     */
    private static final FreeTrialData defaultInstance = new FreeTrialData(0, 0, 0, 0, 15, null);

    @SerializedName("expiry")
    private long expiry;

    @SerializedName("add_time")
    private long addTime;

    @SerializedName("upd_time")
    private long updTime;

    @SerializedName("ver_num")
    private long verNum;

    public static final class Companion {

        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }

    public FreeTrialData(long expiry, long addTime, long updTime, long verNum) {
        this.expiry = expiry;
        this.addTime = addTime;
        this.updTime = updTime;
        this.verNum = verNum;
    }

    public final boolean isExpiryDifferent(FreeTrialData freeTrialData) {
        long currentExpiry = this.expiry;
        // A null argument gives true, so a missing previous record counts as a change. For
        // example, expiry 100 against 100 gives false, and 100 against 200 gives true.
        return !(freeTrialData != null && currentExpiry == freeTrialData.expiry);
    }

    // Each bit set in mask replaces the matching argument with 0.
    public FreeTrialData(long expiry, long addTime, long updTime, long verNum, int mask, DefaultConstructorMarker marker) {
        // Example: mask 5 has bits 1 and 4 set, so expiry and updTime become 0 while addTime and
        // verNum are kept.
        this((mask & 1) != 0 ? 0 : expiry, (mask & 2) != 0 ? 0 : addTime, (mask & 4) != 0 ? 0 : updTime, (mask & 8) != 0 ? 0 : verNum);
    }

    public FreeTrialData() {
        this(0, 0, 0, 0, 15, null);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof FreeTrialData)) {
            return false;
        }
        FreeTrialData freeTrialData = (FreeTrialData) obj;
        if (this.expiry != freeTrialData.expiry) {
            return false;
        }
        if (this.addTime != freeTrialData.addTime) {
            return false;
        }
        if (this.updTime != freeTrialData.updTime) {
            return false;
        }
        return this.verNum == freeTrialData.verNum;
    }

    @Override
    public int hashCode() {
        // Folds the four Long hashes in declaration order with multiplier 31; it uses the same
        // fields as equals, so equal objects hash alike.
        int hashCode = ((((Long.hashCode(this.expiry) * 31) + Long.hashCode(this.addTime)) * 31) + Long.hashCode(this.updTime)) * 31;
        return hashCode + Long.hashCode(this.verNum);
    }

    @Override
    public String toString() {
        return "FreeTrialData(expiry=" + this.expiry + ", addTime=" + this.addTime + ", updTime=" + this.updTime + ", verNum=" + this.verNum + ')';
    }
}
