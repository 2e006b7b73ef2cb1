/*
 * Immutable holder for one page of point history: the constructor stores the four values as given,
 * and the getters return them unchanged.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import java.util.List;

/**
 * One page of member point history with its paging state.
 */
public final class MemberPointHistoryResult {
    private final List<MemberPointHistory> histories;
    private final Long totalCount;
    /**
     * Boxed like totalCount and version, so it may be null; unboxing it directly into a boolean
     * would throw a NullPointerException.
     */
    private final Boolean hasMore;
    private final Long version;

    public MemberPointHistoryResult(List<MemberPointHistory> histories, Long totalCount, Boolean hasMore, Long version) {
        this.histories = histories;
        this.totalCount = totalCount;
        this.hasMore = hasMore;
        this.version = version;
    }

    public final List<MemberPointHistory> getHistories() {
        return histories;
    }

    public final Long getTotalCount() {
        return totalCount;
    }

    public final Boolean getHasMore() {
        return hasMore;
    }

    public final Long getVersion() {
        return version;
    }
}
