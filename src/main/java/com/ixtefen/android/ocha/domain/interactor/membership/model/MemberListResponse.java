package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A list of members, as pushed when members are removed.
 */
public final class MemberListResponse extends BaseResponse {

    @SerializedName("members")
    private List<MemberAccountInfo> members;

    /**
     * Null when the payload has no members key; the list is returned as is.
     */
    public final List<MemberAccountInfo> getMembers() {
        return members;
    }
}
