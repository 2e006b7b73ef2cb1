/*
 * Request body holding one member_point_version number, and it is compared, hashed and printed by
 * that value alone. The no-argument constructor passes mask 1, so the version starts at 0.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class MemberPointGetByVerRequest {

  @SerializedName("member_point_version")
  private final long memberPointVersion;

  public MemberPointGetByVerRequest(long memberPointVersion) {
    this.memberPointVersion = memberPointVersion;
  }

  // Bit 1 of defaultMask replaces the version with 0.
  public MemberPointGetByVerRequest(long memberPointVersion, int defaultMask, DefaultConstructorMarker marker) {
    this((defaultMask & 1) != 0 ? 0L : memberPointVersion);
  }

  public MemberPointGetByVerRequest() {
    this(0L, 1, null);
  }

  @Override
  public boolean equals(Object other) {
    if(this == other) {
      return true;
    } else {
      boolean result;
      if(other instanceof MemberPointGetByVerRequest) {
        // A plain long comparison; there is no null case because the field is primitive.
        if(this.memberPointVersion != ((MemberPointGetByVerRequest)other).memberPointVersion) {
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
    // Long.hashCode XORs the two 32-bit halves, so version 0 hashes to 0 and version 4294967296 (1
    // << 32) hashes to 1.
    return Long.hashCode(this.memberPointVersion);
  }

  @Override
  public String toString() {
    return "MemberPointGetByVerRequest(version=" + this.memberPointVersion + ')';
  }
}
