/*
 * Holds a uid, a member id, a client time, a pay reward, an order cid and a status as nullable
 * Gson-mapped fields, and extends SyncHostEntity so a server copy can be merged in through
 * mergeFrom. Only memberId has a getter, and equals, hashCode and toString cover these six fields
 * alone.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncHostEntity;
import com.google.gson.annotations.SerializedName;
import kotlin.jvm.internal.Intrinsics;

public final class OrderMemberData extends SyncHostEntity {

  @SerializedName("uid")
  private Long uid;
  @SerializedName("member_id")
  private Long memberId;
  @SerializedName("client_time")
  private Long clientTime;
  @SerializedName("pay_reward")
  private Long payReward;
  @SerializedName("order_cid")
  private String orderCid;
  @SerializedName("status")
  private Integer status;

  public final Long getMemberId() {
    return this.memberId;
  }

  public final void mergeFrom(OrderMemberData dataModel) {
    // The superclass merge runs first. Then payReward is taken from dataModel even when it is
    // null, which clears the local value, while this method leaves the other five fields of this
    // class as they were. dataModel must not be null, because its payReward is read.
    super.mergeServerResponse(dataModel);
    this.payReward = dataModel.payReward;
  }

  @Override
  public boolean equals(Object other) {
    // Makes six null-safe field checks in declaration order and returns false at the first
    // difference; SyncHostEntity state is not compared.
    if(this == other) {
      return true;
    } else {
      boolean result;
      if(other instanceof OrderMemberData) {
        if(!Intrinsics.areEqual(this.uid, ((OrderMemberData)other).uid)) {
          result = false;
          return result;
        }

        if(!Intrinsics.areEqual(this.memberId, ((OrderMemberData)other).memberId)) {
          result = false;
          return result;
        }

        if(!Intrinsics.areEqual(this.clientTime, ((OrderMemberData)other).clientTime)) {
          result = false;
          return result;
        }

        if(!Intrinsics.areEqual(this.payReward, ((OrderMemberData)other).payReward)) {
          result = false;
          return result;
        }

        String thisOrderCid = this.orderCid;
        String otherOrderCid = ((OrderMemberData)other).orderCid;
        if(!Intrinsics.areEqual(thisOrderCid, otherOrderCid)) {
          result = false;
          return result;
        }

        if(!Intrinsics.areEqual(this.status, ((OrderMemberData)other).status)) {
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
    // Uses the same six fields in the same order as equals, combined as result * 31 + fieldHash
    // with 0 for null, so equal objects hash alike.
    int result = this.uid != null ? this.uid.hashCode() : 0;
    result = result * 31 + (this.memberId != null ? this.memberId.hashCode() : 0);
    result = result * 31 + (this.clientTime != null ? this.clientTime.hashCode() : 0);
    result = result * 31 + (this.payReward != null ? this.payReward.hashCode() : 0);
    result = result * 31 + (this.orderCid != null ? this.orderCid.hashCode() : 0);
    result = result * 31 + (this.status != null ? this.status.hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "OrderMemberData(uid=" + this.uid + ", memberId=" + this.memberId + ", clientTime=" + this.clientTime + ", payReward=" + this.payReward + ", orderCid=" + this.orderCid + ", status=" + this.status + ')';
  }
}
