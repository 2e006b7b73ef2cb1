/*
 * Loads one page of member accounts: the caller sets the page number, and createObservable returns
 * the data store's loadByPage Observable for that page, unchanged.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.query;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;

import java.util.List;

import rx.Observable;

public final class GetMembersByPageUseCase extends UseCase<List<? extends MemberAccountInfo>> {
  private final MembershipDataStore dataStore;
  /**
   * Read when createObservable runs, so it must be set before execution; left unset it is 0, the
   * same page index that WatchMembersUseCase reads from the cache.
   */
  private int page;

  public final void setPage(int page) {
    this.page = page;
  }

  @Override
  protected Observable createObservable() {
    Observable<List<MemberAccountInfo>> observable = this.dataStore.loadByPage(this.page);
    return observable;
  }

  public GetMembersByPageUseCase(MembershipDataStore membershipDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    this.dataStore = membershipDataStore;
  }
}
