/*
 * Searches member accounts by keyword, capped by a limit, and emits the matching list. With no
 * keyword set it skips the data store and emits a single null, so subscribers must accept a null
 * list; an empty string still goes to the search.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.query;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;

import java.util.List;

import rx.Observable;

public final class SearchMembersUseCase extends UseCase<List<? extends MemberAccountInfo>> {
  private final MembershipDataStore dataStore;
  private String keyword;
  /**
   * Defaults to 0 when setLimit is never called, and that 0 is passed on to searchMembers as is.
   */
  private int limit;

  public final void setKeyword(String keyword) {
    this.keyword = keyword;
  }

  public final int getLimit() {
    return this.limit;
  }

  public final void setLimit(int limit) {
    this.limit = limit;
  }

  @Override
  protected Observable createObservable() {
    String keyword = this.keyword;
    if (keyword == null) {
      // Typed as Object so it fits the raw Observable return; the emitted value is null, not an
      // empty list.
      Observable<Object> empty = Observable.just((Object)null);
      return empty;
    } else {
      Observable<List<MemberAccountInfo>> observable = this.dataStore.searchMembers(keyword, this.getLimit());
      return observable;
    }
  }

  public SearchMembersUseCase(MembershipDataStore membershipDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    this.dataStore = membershipDataStore;
  }
}
