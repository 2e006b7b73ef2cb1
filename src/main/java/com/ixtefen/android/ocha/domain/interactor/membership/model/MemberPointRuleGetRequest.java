/*
 * Wraps one member_data_version value as the only field of a point-rule request, defaulting to 0
 * under the no-argument constructor.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MemberPointRuleGetRequest {
    @SerializedName("member_data_version")
    private final long memberDataVersion;

    public MemberPointRuleGetRequest(long version) {
        this.memberDataVersion = version;
    }

    // Default-arguments constructor: a set bit in mask replaces the argument with its default
    public MemberPointRuleGetRequest(long version, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? 0L : version);
    }

    public MemberPointRuleGetRequest() {
        this(0L, 1, (DefaultConstructorMarker) null);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof MemberPointRuleGetRequest)) {
            return false;
        } else {
            MemberPointRuleGetRequest that = (MemberPointRuleGetRequest) other;
            // Equality depends on the version alone.
            return this.memberDataVersion == that.memberDataVersion;
        }
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the high and low 32 bits together with XOR, so version 5 hashes to 5
        // and version 4294967296 (2^32) hashes to 1.
        return Long.hashCode(this.memberDataVersion);
    }

    @Override
    public String toString() {
        return "MemberPointRuleGetRequest(version=" + this.memberDataVersion + ")";
    }
}
