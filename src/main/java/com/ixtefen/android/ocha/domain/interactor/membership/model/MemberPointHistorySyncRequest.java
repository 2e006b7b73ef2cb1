/*
 * Names specific history entries of one member by their numeric IDs under point_history_ids,
 * alongside member_id. Both fields are final and set only through the constructors.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberPointHistorySyncRequest {
    @SerializedName("point_history_ids")
    private final List<Long> historyIds;
    @SerializedName("member_id")
    private final long memberId;

    public MemberPointHistorySyncRequest(long memberId, List<Long> historyIds) {
        this.memberId = memberId;
        this.historyIds = historyIds;
    }

    // Default-arguments constructor: each set bit in mask replaces that argument with its default
    public MemberPointHistorySyncRequest(long memberId, List historyIds, int mask, DefaultConstructorMarker marker) {
        // With the no-argument constructor's mask 3, the member ID becomes 0 and the ID list
        // becomes null rather than empty.
        this((mask & 1) != 0 ? 0L : memberId, (mask & 2) != 0 ? null : historyIds);
    }

    public MemberPointHistorySyncRequest() {
        this(0L, (List) null, 3, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MemberPointHistorySyncRequest)) {
            return false;
        } else {
            MemberPointHistorySyncRequest that = (MemberPointHistorySyncRequest) other;
            // memberId is compared first as a primitive. The ID list then goes through
            // List.equals, so the order of IDs and any duplicates in the list both matter.
            if (this.memberId != that.memberId) {
                return false;
            } else {
                return Intrinsics.areEqual(this.historyIds, that.historyIds);
            }
        }
    }

    @Override
    public int hashCode() {
        // For memberId 5 and a null list this gives 5 * 31 + 0 = 155.
        int result = Long.hashCode(this.memberId) * 31;
        List<Long> ids = this.historyIds;
        return result + (ids != null ? ids.hashCode() : 0);
    }

    @Override
    public String toString() {
        return "MemberPointHistorySyncRequest(memberId=" + this.memberId + ", historyIds=" + this.historyIds + ")";
    }
}
