/*
 * Wraps the member account returned after a point update, read from the member key of a
 * BaseResponse reply; its equality, hash and text rest on that one field.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberPointUpdateReply extends BaseResponse {
    @SerializedName("member")
    private final MemberAccountInfo member;

    public MemberPointUpdateReply() {
        // Mask 1 sets the single default bit, so member starts null.
        this(null, 1, null);
    }

    public MemberPointUpdateReply(MemberAccountInfo member) {
        this.member = member;
    }

    public MemberPointUpdateReply(MemberAccountInfo member, int i, DefaultConstructorMarker marker) {
        // Bit 1 is the only bit checked; when it is set, the argument is ignored and null is used.
        this((i & 1) != 0 ? (MemberAccountInfo) null : member);
    }

    public final MemberAccountInfo getMember() {
        return this.member;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemberPointUpdateReply)) {
            return false;
        }
        MemberPointUpdateReply other = (MemberPointUpdateReply) obj;
        if (!Intrinsics.areEqual(this.member, other.member)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        MemberAccountInfo member = this.member;
        // A null member hashes to 0, and two replies with null members are equal.
        return member != null ? member.hashCode() : 0;
    }

    public String toString() {
        return "MemberPointUpdateReply(member=" + this.member + ")";
    }
}
