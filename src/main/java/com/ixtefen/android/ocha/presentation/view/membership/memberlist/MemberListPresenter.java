/*
 * Drives a member list screen: the first page comes from a watch use case, further pages from a
 * paged use case, and keyword searches from a search use case, and each result is pushed to the
 * view. Browsed members collect in mMembers, while search results go only to the view, so clearing
 * a search can show the browsed list again. Browsing and searching each keep their own paging
 * state, and mLoading stops loadMoreMembers from starting a second request before the first one
 * answers. The four use cases must be set through MemberListPresenterInjector before any method
 * that uses them runs.
 */
package com.ixtefen.android.ocha.presentation.view.membership.memberlist;

import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.query.GetMembersByPageUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.query.SearchMembersUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.query.SyncMembershipUseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.query.WatchMembersUseCase;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

import rx.Subscriber;

public final class MemberListPresenter extends BasePresenter<MemberListView> {

  public GetMembersByPageUseCase mLoadMemberListTask;

  public SearchMembersUseCase mSearchMemberTask;

  public WatchMembersUseCase mLoadMemberListFirstPageOrMonitor;

  public SyncMembershipUseCase mSyncMemberListBackgroundTask;

  /**
   * Next page number sent to the paged use case; it is set to 1 once the first page arrives
   * through the watch use case and goes up by one after each further page.
   */
  private int mPage;

  private int mSearchPage;

  private boolean mHasMoreMembers;

  private boolean mHasMoreSearchResults;

  /**
   * True from the start of a loadMoreMembers request until its onNext or onError runs; search
   * never sets or clears it.
   */
  private boolean mLoading;

  /**
   * Only browsed pages are added here, never search results, which is what lets clearSearch put
   * the full list back.
   */
  private ArrayList<MemberAccountInfo> mMembers = new ArrayList<>();

  /**
   * Trimmed search text; when it is empty, loadMoreMembers pages the full list instead of search
   * results.
   */
  private String mKeyword = "";

  /**
   * A page holding exactly this many items means more may follow: 30 items sets the has-more flag,
   * and 29 clears it.
   */
  private static final int PAGE_SIZE = 30;

  public MemberListPresenter(MemberListView view) {
    super(view);
  }

  /**
   * Throws Kotlin's UninitializedPropertyAccessException while the injector has not set the field,
   * so the null return is never reached; the other three getters work the same way.
   */
  public GetMembersByPageUseCase getMLoadMemberListTask() {
    GetMembersByPageUseCase task = mLoadMemberListTask;
    if (task != null) {
      return task;
    }
    Intrinsics.throwUninitializedPropertyAccessException("mLoadMemberListTask");
    return null;
  }

  public SearchMembersUseCase getMSearchMemberTask() {
    SearchMembersUseCase task = mSearchMemberTask;
    if (task != null) {
      return task;
    }
    Intrinsics.throwUninitializedPropertyAccessException("mSearchMemberTask");
    return null;
  }

  public WatchMembersUseCase getMLoadMemberListFirstPageOrMonitor() {
    WatchMembersUseCase task = mLoadMemberListFirstPageOrMonitor;
    if (task != null) {
      return task;
    }
    Intrinsics.throwUninitializedPropertyAccessException("mLoadMemberListFirstPageOrMonitor");
    return null;
  }

  public SyncMembershipUseCase getMSyncMemberListBackgroundTask() {
    SyncMembershipUseCase task = mSyncMemberListBackgroundTask;
    if (task != null) {
      return task;
    }
    Intrinsics.throwUninitializedPropertyAccessException("mSyncMemberListBackgroundTask");
    return null;
  }

  public void setHasMoreMembers(boolean hasMoreMembers) {
    mHasMoreMembers = hasMoreMembers;
  }

  public void setHasMoreSearchResults(boolean hasMoreSearchResults) {
    mHasMoreSearchResults = hasMoreSearchResults;
  }

  public void setLoading(boolean loading) {
    mLoading = loading;
  }

  public boolean isLoading() {
    return mLoading;
  }

  public ArrayList<MemberAccountInfo> getMembers() {
    return mMembers;
  }

  public void loadMembers() {
    MemberListView view = this.view;
    if (view != null) {
      view.showLoading2();
    }

    // The subscription stays open until a non-empty list arrives, or until an empty list arrives
    // while the sync use case reports no work in progress; an empty list during a sync is ignored,
    // so data the sync writes can still come through this watch.
    getMLoadMemberListFirstPageOrMonitor().execute((Subscriber) new Subscriber<List<MemberAccountInfo>>() {
      @Override
      public void onCompleted() {
      }

      @Override
      public void onError(Throwable e) {
        if (view != null) {
          view.hideLoading();
        }
        if (view != null) {
          view.showError(e);
        }
      }

      @Override
      public void onNext(List<MemberAccountInfo> data) {
        if (!data.isEmpty()) {
          if (view != null) {
            view.hideLoading();
          }
          if (view != null) {
            view.showEmptyState(false, false);
          }
          if (view != null) {
            view.showMembers(data);
          }
          mMembers.addAll(data);
          // Only the first non-empty emission is used, and unsubscribing stops later changes from
          // appending the same members again.
          getMLoadMemberListFirstPageOrMonitor().unsubscribe();
          mPage = 1;
          mHasMoreMembers = data.size() == PAGE_SIZE;
        } else if (!getMSyncMemberListBackgroundTask().getInProgress().get()) {
          getMLoadMemberListFirstPageOrMonitor().unsubscribe();
          if (view != null) {
            view.hideLoading();
          }
          if (view != null) {
            view.showEmptyState(true, false);
          }
        }
      }
    }, true);
  }

  public void loadMoreMembers() {
    if (mLoading) {
      return;
    }
    // A non-empty keyword means a search is active, so the next page comes from the search use
    // case and not from the full list.
    if (!mKeyword.isEmpty()) {
      if (mHasMoreSearchResults) {
        mLoading = true;
        // The search page counter is passed through setLimit; search resets it to 0 and each
        // result adds one.
        getMSearchMemberTask().setLimit(mSearchPage);
        getMSearchMemberTask().setKeyword(mKeyword);
        getMSearchMemberTask().execute((Subscriber) new Subscriber<List<MemberAccountInfo>>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            mLoading = false;
            if (view != null) {
              view.showError(e);
            }
          }

          @Override
          public void onNext(List<MemberAccountInfo> data) {
            mLoading = false;
            mSearchPage++;
            mHasMoreSearchResults = data.size() == PAGE_SIZE;
            if (!data.isEmpty()) {
              if (view != null) {
                // Search pages are appended to the view only and are never added to mMembers.
                view.appendMembers(data);
              }
            }
          }
        }, true);
      }
    } else {
      if (mHasMoreMembers) {
        mLoading = true;
        getMLoadMemberListTask().setPage(mPage);
        getMLoadMemberListTask().execute((Subscriber) new Subscriber<List<MemberAccountInfo>>() {
          @Override
          public void onCompleted() {
          }

          @Override
          public void onError(Throwable e) {
            mLoading = false;
            if (view != null) {
              view.showError(e);
            }
          }

          @Override
          public void onNext(List<MemberAccountInfo> data) {
            mLoading = false;
            mPage++;
            mHasMoreMembers = data.size() == PAGE_SIZE;
            if (view != null) {
              view.appendMembers(data);
            }
            mMembers.addAll(data);
          }
        }, true);
      }
    }
  }

  public void search(String keyword) {
    // Trims the keyword and drops one leading zero when more text remains: " 0812 " becomes "812",
    // while "0" stays "0".
    mKeyword = StringsKt.trim((CharSequence) keyword).toString();
    if (mKeyword.startsWith("0") && mKeyword.length() > 1) {
      mKeyword = mKeyword.substring(1);
    }
    // Search paging restarts for every new keyword; an empty keyword leaves the view as it is and
    // makes loadMoreMembers page the full list again.
    resetSearch();
    if (!mKeyword.isEmpty()) {
      getMSearchMemberTask().setLimit(0);
      getMSearchMemberTask().setKeyword(mKeyword);
      getMSearchMemberTask().execute((Subscriber) new Subscriber<List<MemberAccountInfo>>() {
        @Override
        public void onCompleted() {
        }

        @Override
        public void onError(Throwable e) {
        }

        @Override
        public void onNext(List<MemberAccountInfo> data) {
          mSearchPage++;
          mHasMoreSearchResults = data.size() == PAGE_SIZE;
          if (data.isEmpty()) {
            if (view != null) {
              view.showEmptyState(true, true);
            }
          } else {
            if (view != null) {
              view.showEmptyState(false, true);
            }
            if (view != null) {
              view.showMembers(data);
            }
          }
        }
      }, true);
    }
  }

  private void resetSearch() {
    mSearchPage = 0;
    mHasMoreSearchResults = false;
  }

  /**
   * Removes the first member with the same server id and then stops; breaking out right after the
   * remove keeps the for-each iterator from moving on over the changed list, which would throw
   * ConcurrentModificationException.
   */
  public void removeMember(MemberAccountInfo member) {
    for (MemberAccountInfo memberIter : mMembers) {
      if (memberIter.getServerId() == member.getServerId()) {
        getMembers().remove(memberIter);
        break;
      }
    }
  }

  /**
   * Shows mMembers again, which holds only the browsed pages.
   */
  public void clearSearch() {
    mKeyword = "";
    if (view != null) {
      view.showEmptyState(false, true);
    }
    if (view != null) {
      view.showMembers(mMembers);
    }
  }

  /**
   * Unsubscribes the paged, search and watch use cases along with the base teardown.
   */
  @Override
  public void destroy() {
    super.destroy();
    getMLoadMemberListTask().unsubscribe();
    getMSearchMemberTask().unsubscribe();
    getMLoadMemberListFirstPageOrMonitor().unsubscribe();
  }
}
