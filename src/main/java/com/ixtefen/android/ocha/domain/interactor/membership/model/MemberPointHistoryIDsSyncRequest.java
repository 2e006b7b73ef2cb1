/*
 * Describes a request for one page of a member's point history, bounded by max_client_time,
 * max_server_id and max_count and narrowed by an optional MemberPointHistoryFilter. Every field is
 * final, and all except the filter are primitive. The no-argument constructor therefore yields
 * zeros and a null filter.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberPointHistoryIDsSyncRequest {
    @SerializedName("max_server_id")
    private final long maxServerId;
    @SerializedName("max_count")
    private final int maxCount;
    @SerializedName("member_id")
    private final long memberId;
    @SerializedName("filter")
    private final MemberPointHistoryFilter filter;
    @SerializedName("max_client_time")
    private final long maxClientTime;

    public MemberPointHistoryIDsSyncRequest(long memberId, long maxClientTime, long maxServerId, int maxCount, MemberPointHistoryFilter filter) {
        this.memberId = memberId;
        this.maxClientTime = maxClientTime;
        this.maxServerId = maxServerId;
        this.maxCount = maxCount;
        this.filter = filter;
    }

    // Default-arguments constructor: each set bit in mask replaces that argument with its default
    public MemberPointHistoryIDsSyncRequest(long memberId, long maxClientTime, long maxServerId, int maxCount, MemberPointHistoryFilter filter, int mask, DefaultConstructorMarker marker) {
        // Bits 1, 2, 4, 8 and 16 cover memberId, maxClientTime, maxServerId, maxCount and filter
        // in that order. The no-argument constructor's mask 31 sets all five, so the zero
        // arguments it passes are replaced by the same defaults.
        this((mask & 1) != 0 ? 0L : memberId, (mask & 2) != 0 ? 0L : maxClientTime, (mask & 4) != 0 ? 0L : maxServerId,
                (mask & 8) != 0 ? 0 : maxCount, (mask & 16) != 0 ? null : filter);
    }

    public MemberPointHistoryIDsSyncRequest() {
        this(0, 0, 0, 0, (MemberPointHistoryFilter) null, 31, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MemberPointHistoryIDsSyncRequest)) {
            return false;
        } else {
            MemberPointHistoryIDsSyncRequest that = (MemberPointHistoryIDsSyncRequest) other;
            // Compares the four primitives with == first and the filter last, through
            // MemberPointHistoryFilter.equals when it is not null.
            if (this.memberId != that.memberId) {
                return false;
            } else if (this.maxClientTime != that.maxClientTime) {
                return false;
            } else if (this.maxServerId != that.maxServerId) {
                return false;
            } else if (this.maxCount != that.maxCount) {
                return false;
            } else {
                return Intrinsics.areEqual(this.filter, that.filter);
            }
        }
    }

    @Override
    public int hashCode() {
        // Folds memberId, maxClientTime, maxServerId, maxCount and filter into a 31-based
        // polynomial, with a null filter counting as 0. For memberId 1 and everything else zero,
        // the result is 31 to the fourth power, 923521.
        int result = Long.hashCode(this.memberId);
        result = (result * 31 + Long.hashCode(this.maxClientTime)) * 31;
        result = (result + Long.hashCode(this.maxServerId)) * 31;
        result = (result + Integer.hashCode(this.maxCount)) * 31;
        MemberPointHistoryFilter filterValue = this.filter;
        return result + (filterValue != null ? filterValue.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MemberPointHistoryIDsSyncRequest(memberId=" + this.memberId + ", maxClientTime=" + this.maxClientTime + ", maxServerId=" + this.maxServerId + ", maxCount=" + this.maxCount + ", filter=" + this.filter + ")";
    }
}
