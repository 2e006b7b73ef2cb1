/*
 * Static setters that place each use case into MemberListPresenter's public fields; each must run
 * before the matching getter is used, because the getters throw while a field is null.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist;

import com.ixtefen.android.ocha.domain.interactor.membership.query.GetMembersByPageUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.query.SearchMembersUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.query.SyncMembershipUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.query.WatchMembersUseCase;

public final class MemberListPresenterInjector {

  /**
   * Sets the use case that loadMembers watches for the first page.
   */
  public static void setLoadMemberListFirstPageOrMonitor(MemberListPresenter obj,
      WatchMembersUseCase task) {
    obj.mLoadMemberListFirstPageOrMonitor = task;
  }

  public static void setLoadMemberListTask(MemberListPresenter obj, GetMembersByPageUseCase task) {
    obj.mLoadMemberListTask = task;
  }

  public static void setSearchMemberTask(MemberListPresenter obj, SearchMembersUseCase task) {
    obj.mSearchMemberTask = task;
  }

  public static void setSyncMemberListBackgroundTask(MemberListPresenter obj,
      SyncMembershipUseCase task) {
    obj.mSyncMemberListBackgroundTask = task;
  }
}
