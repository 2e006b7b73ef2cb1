/*
 * Gson fills member from the reply's member key. If the key is absent, the field stays null and
 * getMember returns null.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.google.gson.annotations.SerializedName;

/**
 * Reply to the member-by-id request.
 */
public final class MemberDetail extends BaseResponse {

    @SerializedName("member")
    private MemberAccountInfo member;

    public final MemberAccountInfo getMember() {
        return member;
    }
}
