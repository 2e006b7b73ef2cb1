/*
 * Fetches the member summary list for five long filters held in fields. Callers set the filters
 * through the setters, then run the use case; createObservable reads the fields at that moment, so
 * a filter never set is passed as 0, and values set after the Observable is built do not affect
 * it.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.query;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberListData;

import rx.Observable;

public final class GetMemberSummaryUseCase extends UseCase<MemberListData> {
  private final MembershipDataStore dataStore;
  private long outletId;
  private long fromDate;
  private long toDate;
  private long shopId;
  private long groupId;

  /**
   * setMemberId, setOffset, setLimit, setStartTime and setEndTime fill outletId, fromDate, toDate,
   * shopId and groupId in that order, which is the argument order of loadSummary below.
   */
  public final void setMemberId(long outletId) {
    this.outletId = outletId;
  }

  public final void setOffset(long fromDate) {
    this.fromDate = fromDate;
  }

  public final void setLimit(long toDate) {
    this.toDate = toDate;
  }

  public final void setStartTime(long shopId) {
    this.shopId = shopId;
  }

  public final void setEndTime(long groupId) {
    this.groupId = groupId;
  }

  @Override
  protected Observable<MemberListData> createObservable() {
    Observable<MemberListData> observable = this.dataStore.loadSummary(this.outletId, this.fromDate, this.toDate, this.shopId, this.groupId);
    return observable;
  }

  public GetMemberSummaryUseCase(MembershipDataStore membershipDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    this.dataStore = membershipDataStore;
  }
}
