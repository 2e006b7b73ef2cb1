/*
 * Wraps a list of MemberPointHistory entries under the point_histories key. The list is final and
 * may be null, and it is the only field that equals, hashCode and toString read.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import java.util.List;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberPointHistorySyncReply extends BaseResponse {
    @SerializedName("point_histories")
    private final List<MemberPointHistory> pointHistories;

    public MemberPointHistorySyncReply(List<MemberPointHistory> historyList) {
        this.pointHistories = historyList;
    }

    public final List<MemberPointHistory> getPointHistories() {
        return this.pointHistories;
    }

    // Default-arguments constructor: a set bit in mask replaces the argument with its default
    public MemberPointHistorySyncReply(List historyList, int mask, DefaultConstructorMarker marker) {
        // The no-argument constructor passes mask 1, so the list starts out null there, not empty.
        this((mask & 1) != 0 ? null : historyList);
    }

    public MemberPointHistorySyncReply() {
        this((List) null, 1, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MemberPointHistorySyncReply)) {
            return false;
        } else {
            MemberPointHistorySyncReply that = (MemberPointHistorySyncReply) other;
            // Two replies are equal when both lists are null, or when List.equals finds the same
            // entries in the same order.
            return Intrinsics.areEqual(this.pointHistories, that.pointHistories);
        }
    }

    @Override
    public int hashCode() {
        List<MemberPointHistory> histories = this.pointHistories;
        // A null list hashes to 0, whereas an empty list hashes to 1 under the List hashCode
        // contract.
        return histories != null ? histories.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "MemberPointHistorySyncReply(histories=" + this.pointHistories + ")";
    }
}
