/*
 * Holds a list of MemberPointHistory entries with a hasMore flag, a cursor and an updated time.
 * Every value may be null and has no Gson key name, and with no setters each is set only by the
 * constructor.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.model;

import java.util.List;

public final class MemberListData {

  private List<MemberPointHistory> members;
  private Boolean hasMore;
  private Long cursor;
  private Long updatedTime;

  public MemberListData(List<MemberPointHistory> members, Boolean hasMore, Long cursor, Long updatedTime) {
    this.members = members;
    this.hasMore = hasMore;
    this.cursor = cursor;
    this.updatedTime = updatedTime;
  }

  public final List<MemberPointHistory> getMembers() {
    return this.members;
  }

  public final Boolean getHasMore() {
    return this.hasMore;
  }

  public final Long getCursor() {
    return this.cursor;
  }

  public final Long getUpdatedTime() {
    return this.updatedTime;
  }
}
