/*
 * Reply that holds a list of MemberAccountInfo and the member_point_version number, and extends
 * BaseResponse. When Gson builds it, it starts from the no-argument constructor, so a reply
 * without members leaves the list null and a missing version reads 0.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberPointGetByVerReply extends BaseResponse {

  @SerializedName("members")
  private final List<MemberAccountInfo> members;
  @SerializedName("member_point_version")
  private final long memberPointVersion;

  public final List<MemberAccountInfo> getMembers() {
    return this.members;
  }

  public final long getMemberPointVersion() {
    return this.memberPointVersion;
  }

  public MemberPointGetByVerReply(List<MemberAccountInfo> members, long memberPointVersion) {
    this.members = members;
    this.memberPointVersion = memberPointVersion;
  }

  // Each bit set in defaultMask replaces the matching argument with its default value.
  public MemberPointGetByVerReply(List<MemberAccountInfo> members, long memberPointVersion, int defaultMask, DefaultConstructorMarker marker) {
    // Bit 0x1 nulls members and bit 0x2 zeroes the version; the no-argument constructor passes 3
    // and sets both.
    this((defaultMask & 1) != 0 ? null : members, (defaultMask & 2) != 0 ? 0L : memberPointVersion);
  }

  public MemberPointGetByVerReply() {
    this(null, 0L, 3, null);
  }

  @Override
  public boolean equals(Object other) {
    // Compares members null-safely, element by element in order, then compares the primitive
    // version; BaseResponse state is not compared.
    if(this == other) {
      return true;
    } else {
      boolean result;
      if(other instanceof MemberPointGetByVerReply) {
        if(!Intrinsics.areEqual(this.members, ((MemberPointGetByVerReply)other).members)) {
          result = false;
          return result;
        }

        if(this.memberPointVersion != ((MemberPointGetByVerReply)other).memberPointVersion) {
          result = false;
          return result;
        }
      } else {
        result = false;
        return result;
      }

      result = true;
      return result;
    }
  }

  @Override
  public int hashCode() {
    int membersHash = this.members != null ? this.members.hashCode() : 0;
    // Long.hashCode folds the high and low 32 bits by XOR; with a null list and version 5, the
    // result is 0 * 31 + 5 = 5.
    return membersHash * 31 + Long.hashCode(this.memberPointVersion);
  }

  @Override
  public String toString() {
    return "MemberPointGetByVerReply(members=" + this.members + ", version=" + this.memberPointVersion + ')';
  }
}
