/*
 * Holds a single member id, which Gson writes under member_id; the field has no getter and is read
 * only through Gson's reflection.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the member-by-id request.
 */
public final class MemberByIdRequest {

    @SerializedName("member_id")
    private final long memberId;

    public MemberByIdRequest(long memberId) {
        this.memberId = memberId;
    }
}
