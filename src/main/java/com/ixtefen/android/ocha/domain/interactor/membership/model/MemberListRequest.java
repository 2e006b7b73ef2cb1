package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the member list request: members changed after the given data version.
 */
public final class MemberListRequest {

    @SerializedName("version")
    private final long version;

    /**
     * Sent unchanged under the version key; this class adds no checks.
     */
    public MemberListRequest(long version) {
        this.version = version;
    }
}
