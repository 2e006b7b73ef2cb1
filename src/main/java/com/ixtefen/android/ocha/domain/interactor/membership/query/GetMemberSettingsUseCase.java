/*
 * Loads the stored member settings preset. createObservable returns the data store's loadSettings
 * Observable unchanged, with no mapping, filtering or error handling, so whatever it emits or
 * fails with reaches the subscriber as is; the executor and post-execution thread are only passed
 * on to the UseCase base.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.query;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberPreset;

import rx.Observable;

public final class GetMemberSettingsUseCase extends UseCase<MemberPreset> {
  private final MembershipDataStore dataStore;

  @Override
  protected Observable<MemberPreset> createObservable() {
    Observable<MemberPreset> observable = this.dataStore.loadSettings();
    return observable;
  }

  public GetMemberSettingsUseCase(MembershipDataStore membershipDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    this.dataStore = membershipDataStore;
  }
}
