/*
 * Looks up one member account by id: the caller sets memberId, then createObservable boxes it into
 * a Long and returns the data store's findById Observable, inherited through SyncRepository,
 * without changing its output.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.query;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;

import rx.Observable;

public final class GetMemberUseCase extends UseCase<MemberAccountInfo> {
  private final MembershipDataStore dataStore;
  /**
   * Defaults to 0 when setMemberId is never called, and the lookup then asks for id 0.
   */
  private long memberId;

  public final void setMemberId(long memberId) {
    this.memberId = memberId;
  }

  @Override
  protected Observable<MemberAccountInfo> createObservable() {
    Observable<MemberAccountInfo> observable = this.dataStore.findById(Long.valueOf(this.memberId));
    return observable;
  }

  public GetMemberUseCase(MembershipDataStore membershipDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    this.dataStore = membershipDataStore;
  }
}
