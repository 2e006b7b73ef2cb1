/*
 * Saves a single member account through the repository's list-based saveAll and emits the one
 * saved record back. With no member set, nothing is written and the subscriber gets a single null
 * instead.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.query;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;

import java.util.List;

import kotlin.collections.CollectionsKt;
import rx.Observable;
import rx.functions.Func1;

public final class SaveMemberUseCase extends UseCase<MemberAccountInfo> {
  private final MembershipDataStore dataStore;
  private MemberAccountInfo member;

  public final void setMemberInfo(MemberAccountInfo member) {
    this.member = member;
  }

  @Override
  protected Observable<MemberAccountInfo> createObservable() {
    // Copied to a local so the null check and the save use the same reference even if
    // setMemberInfo is called in between.
    MemberAccountInfo current = this.member;
    if (current == null) {
      Observable<MemberAccountInfo> empty = Observable.just((MemberAccountInfo)null);
      return empty;
    } else {
      MemberAccountInfo member = current;
      Observable<MemberAccountInfo> observable = this.dataStore.saveAll(CollectionsKt.listOf(member)).map(new Func1<List<MemberAccountInfo>, MemberAccountInfo>() {
        public final MemberAccountInfo call(List<MemberAccountInfo> it) {
          // Unwraps the one-element result list; an empty reply yields null rather than an
          // IndexOutOfBoundsException.
          return !it.isEmpty() ? it.get(0) : null;
        }
      });
      return observable;
    }
  }

  public SaveMemberUseCase(MembershipDataStore membershipDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    this.dataStore = membershipDataStore;
  }
}
