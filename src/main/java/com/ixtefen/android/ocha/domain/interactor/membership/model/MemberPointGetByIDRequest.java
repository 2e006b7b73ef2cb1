/*
 * Request body that Gson writes with member_ids holding numeric ids and member_cids holding string
 * ids; either list may be null, and equality and hashing cover both lists.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class MemberPointGetByIDRequest {

  @SerializedName("member_ids")
  private final List<Long> memberIds;
  @SerializedName("member_cids")
  private final List<String> memberCids;

  public MemberPointGetByIDRequest(List<Long> memberIds, List<String> memberCids) {
    this.memberIds = memberIds;
    this.memberCids = memberCids;
  }

  // Each bit set in defaultMask replaces the matching argument with null.
  public MemberPointGetByIDRequest(List<Long> memberIds, List<String> memberCids, int defaultMask, DefaultConstructorMarker marker) {
    // Bit 0x1 clears memberIds and bit 0x2 clears memberCids, so the mask 3 passed by the
    // no-argument constructor leaves both lists null.
    this((defaultMask & 1) != 0 ? null : memberIds, (defaultMask & 2) != 0 ? null : memberCids);
  }

  public MemberPointGetByIDRequest() {
    this(null, null, 3, null);
  }

  @Override
  public boolean equals(Object other) {
    boolean result;
    // The same reference goes straight to true; otherwise both lists must be null-safely equal,
    // which for List means the same elements in the same order.
    if(this != other) {
      if(other instanceof MemberPointGetByIDRequest) {
        if(!Intrinsics.areEqual(this.memberIds, ((MemberPointGetByIDRequest)other).memberIds)) {
          result = false;
          return result;
        }

        if(!Intrinsics.areEqual(this.memberCids, ((MemberPointGetByIDRequest)other).memberCids)) {
          result = false;
          return result;
        }
      } else {
        result = false;
        return result;
      }
    }

    result = true;
    return result;
  }

  @Override
  public int hashCode() {
    int idsHash = this.memberIds != null ? this.memberIds.hashCode() : 0;
    int cidsHash = this.memberCids != null ? this.memberCids.hashCode() : 0;
    // With both lists null, this gives 0 * 31 + 0 = 0.
    return idsHash * 31 + cidsHash;
  }

  @Override
  public String toString() {
    // Labels the lists idList and cidList rather than by their JSON keys.
    return "MemberPointGetByIDRequest(idList=" + this.memberIds + ", cidList=" + this.memberCids + ')';
  }
}
