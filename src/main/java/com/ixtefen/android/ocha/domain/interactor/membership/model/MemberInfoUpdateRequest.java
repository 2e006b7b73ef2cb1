/*
 * Wraps member records under the members key. The list reference is stored as given, so later
 * changes by the caller show up in the serialized body.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the member info update request.
 */
public final class MemberInfoUpdateRequest {

    @SerializedName("members")
    private final List<MemberAccountInfo> members;

    public MemberInfoUpdateRequest(List<MemberAccountInfo> members) {
        this.members = members;
    }
}
