/*
 * Carries a time window, start_time and end_time, as two primitive longs that
 * MemberPointHistoryIDsSyncRequest sends under its filter key; both default to 0 under the
 * no-argument constructor.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MemberPointHistoryFilter {
    @SerializedName("end_time")
    private final long endTime;
    @SerializedName("start_time")
    private final long startTime;

    public MemberPointHistoryFilter(long startTime, long endTime) {
        this.startTime = startTime;
        this.endTime = endTime;
    }

    // Default-arguments constructor: each set bit in mask replaces that argument with its default
    public MemberPointHistoryFilter(long startTime, long endTime, int mask, DefaultConstructorMarker marker) {
        // With mask 3, as the no-argument constructor passes, both bits are set and the window
        // becomes 0 to 0 whatever values were given.
        this((mask & 1) != 0 ? 0L : startTime, (mask & 2) != 0 ? 0L : endTime);
    }

    public MemberPointHistoryFilter() {
        this(0L, 0L, 3, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other instanceof MemberPointHistoryFilter) {
            MemberPointHistoryFilter that = (MemberPointHistoryFilter) other;
            return this.startTime != that.startTime ? false : this.endTime == that.endTime;
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        // For startTime 1 and endTime 2 this gives 1 * 31 + 2 = 33, since Long.hashCode of a small
        // non-negative value is the value itself.
        return Long.hashCode(this.startTime) * 31 + Long.hashCode(this.endTime);
    }

    @Override
    public String toString() {
        return "MemberPointHistoryFilter(startTime=" + this.startTime + ", endTime=" + this.endTime + ")";
    }
}
