package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Reply to the member info update: the members as the server stored them.
 */
public final class MemberInfoUpdateResult extends BaseResponse {

    @SerializedName("members")
    private List<MemberAccountInfo> members;

    /**
     * Returns the list itself, not a copy; null when the reply has no members key.
     */
    public final List<MemberAccountInfo> getMembers() {
        return members;
    }
}
