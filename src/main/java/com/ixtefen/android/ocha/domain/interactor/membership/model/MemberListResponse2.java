package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * One page of the member list sync: members, the data version reached and whether more follow.
 */
public final class MemberListResponse2 extends BaseResponse {

    @SerializedName("members")
    private List<MemberAccountInfo> members;

    @SerializedName("version")
    private long version;

    @SerializedName("has_more")
    private boolean hasMore;

    /**
     * There is no no-argument constructor, so Gson does not run this one when it parses a reply.
     */
    public MemberListResponse2(List<MemberAccountInfo> members, long version, boolean hasMore) {
        this.members = members;
        this.version = version;
        this.hasMore = hasMore;
    }

    /** Bit 1 defaults members to null, 2 version to 0, 4 hasMore to false. */
    public MemberListResponse2(List<MemberAccountInfo> members, long version, boolean hasMore, int mask, DefaultConstructorMarker marker) {
        // With mask 5, members becomes null and hasMore false, while the given version is kept.
        // The marker is never read.
        this((mask & 1) != 0 ? null : members, (mask & 2) != 0 ? 0L : version, (mask & 4) != 0 ? false : hasMore);
    }

    public final List<MemberAccountInfo> getMembers() {
        return members;
    }

    public final long getVersion() {
        return version;
    }

    /**
     * False marks the last page of the member list sync.
     */
    public final boolean hasMore() {
        return hasMore;
    }
}
