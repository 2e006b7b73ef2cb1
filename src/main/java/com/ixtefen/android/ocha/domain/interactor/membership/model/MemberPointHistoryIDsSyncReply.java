/*
 * Models one page of a member's point-history reply: the entries themselves, a has_more flag, and
 * two values under next_max_client_time and next_max_server_id. These two keys mirror the
 * max_client_time and max_server_id keys of MemberPointHistoryIDsSyncRequest. The four page fields
 * are final and set only by constructors. total_count and version have neither constructor
 * parameters nor setters, so only a reflective JSON reader can fill them. equals, hashCode and
 * toString use just the four constructor fields.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import java.util.List;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberPointHistoryIDsSyncReply extends BaseResponse {
    @SerializedName("point_histories")
    private final List<MemberPointHistory> pointHistories;
    @SerializedName("has_more")
    private final boolean hasMore;
    @SerializedName("next_max_client_time")
    private final Long nextMaxClientTime;
    @SerializedName("next_max_server_id")
    private final Long nextMaxServerId;
    @SerializedName("total_count")
    private Long totalCount;
    @SerializedName("version")
    private Long version;

    public MemberPointHistoryIDsSyncReply(List<MemberPointHistory> pointHistories, boolean hasMore, Long nextMaxClientTime, Long nextMaxServerId) {
        this.pointHistories = pointHistories;
        this.hasMore = hasMore;
        this.nextMaxClientTime = nextMaxClientTime;
        this.nextMaxServerId = nextMaxServerId;
    }

    public final List<MemberPointHistory> getPointHistories() {
        return this.pointHistories;
    }

    public final boolean getHasMore() {
        return this.hasMore;
    }

    public final Long getNextMaxClientTime() {
        return this.nextMaxClientTime;
    }

    public final Long getNextMaxServerId() {
        return this.nextMaxServerId;
    }

    public final Long getTotalCount() {
        return this.totalCount;
    }

    public final Long getVersion() {
        return this.version;
    }

    // Default-arguments constructor: each set bit in mask replaces that argument with its default
    public MemberPointHistoryIDsSyncReply(List pointHistories, boolean hasMore, Long nextMaxClientTime, Long nextMaxServerId, int mask, DefaultConstructorMarker marker) {
        // The no-argument constructor passes mask 15, setting all four bits, so it yields a null
        // list, hasMore false and both next values null.
        this((mask & 1) != 0 ? null : pointHistories, (mask & 2) != 0 ? false : hasMore,
                (mask & 4) != 0 ? null : nextMaxClientTime, (mask & 8) != 0 ? null : nextMaxServerId);
    }

    public MemberPointHistoryIDsSyncReply() {
        this((List) null, false, (Long) null, (Long) null, 15, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MemberPointHistoryIDsSyncReply)) {
            return false;
        } else {
            MemberPointHistoryIDsSyncReply that = (MemberPointHistoryIDsSyncReply) other;
            // The list comparison relies on List.equals, so two replies holding the same entries
            // in a different order are unequal, and each entry is compared through
            // MemberPointHistory.equals.
            if (!Intrinsics.areEqual(this.pointHistories, that.pointHistories)) {
                return false;
            } else if (this.hasMore != that.hasMore) {
                return false;
            } else if (!Intrinsics.areEqual(this.nextMaxClientTime, that.nextMaxClientTime)) {
                return false;
            } else {
                return Intrinsics.areEqual(this.nextMaxServerId, that.nextMaxServerId);
            }
        }
    }

    @Override
    public int hashCode() {
        // Computes ((h(list) * 31 + h(hasMore)) * 31 + h(nextMaxClientTime)) * 31 +
        // h(nextMaxServerId), counting null as 0 and hasMore true as 1. A default reply with
        // hasMore set to true therefore hashes to 31 * 31 = 961, and with hasMore false it hashes
        // to 0.
        List<MemberPointHistory> histories = this.pointHistories;
        int lastHash = 0;
        int result = (histories != null ? histories.hashCode() : 0) * 31;
        boolean more = this.hasMore;
        int moreHash = more ? 1 : 0;
        result = (result + moreHash) * 31;
        Long longValue = this.nextMaxClientTime;
        result = (result + (longValue != null ? longValue.hashCode() : 0)) * 31;
        longValue = this.nextMaxServerId;
        if (longValue != null) {
            lastHash = longValue.hashCode();
        }

        return result + lastHash;
    }

    @Override
    public String toString() {
        // Prints each entry through MemberPointHistory.toString, so a long page produces a long
        // string.
        return "MemberPointHistoryIDsSyncReply(historyIds=" + this.pointHistories + ", hasMore=" + this.hasMore + ", nextMaxClientTime=" + this.nextMaxClientTime + ", nextMaxServerId=" + this.nextMaxServerId + ")";
    }
}
