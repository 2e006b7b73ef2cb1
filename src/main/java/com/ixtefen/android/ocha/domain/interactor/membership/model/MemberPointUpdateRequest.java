/*
 * Carries a member account and a note for a point update request sent as JSON, compared and hashed
 * on both fields.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberPointUpdateRequest {
    @SerializedName("member")
    private final MemberAccountInfo member;
    @SerializedName("note")
    private final String note;

    public MemberPointUpdateRequest() {
        this(null, null, 3, null);
    }

    public MemberPointUpdateRequest(MemberAccountInfo member, String note) {
        this.member = member;
        this.note = note;
    }

    public MemberPointUpdateRequest(MemberAccountInfo member, String note, int i, DefaultConstructorMarker marker) {
        // Unlike member, a defaulted note becomes an empty string rather than null. Mask 3 from
        // the no-arg constructor sets both bits, giving a null member and an empty note.
        this((i & 1) != 0 ? (MemberAccountInfo) null : member, (i & 2) != 0 ? "" : note);
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MemberPointUpdateRequest)) {
            return false;
        }
        MemberPointUpdateRequest other = (MemberPointUpdateRequest) obj;
        if (!Intrinsics.areEqual(this.member, other.member)) {
            return false;
        }
        if (!Intrinsics.areEqual((Object) this.note, (Object) other.note)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        MemberAccountInfo member = this.member;
        // note is dereferenced without a null check, so hashCode needs a non-null note, which the
        // defaulting constructors provide; a null member counts as 0.
        return ((member != null ? member.hashCode() : 0) * 31) + this.note.hashCode();
    }

    public String toString() {
        return "MemberPointUpdateRequest(member=" + this.member + ", note=" + this.note + ")";
    }
}
