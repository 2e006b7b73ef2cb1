/*
 * Runs a use case that loads one Subscription from the injected PosMallDataStore. The executor and
 * post-execution thread go straight to UseCase.
 */
package com.ixtefen.android.ocha.domain.interactor.posmall.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.subscription.Subscription;
import com.ixtefen.android.ocha.domain.interactor.posmall.store.PosMallDataStore;

import rx.Observable;

public final class PosMallInteractor
  extends UseCase<Subscription>
{
  private final PosMallDataStore dataStore;
  private String mallId;
  
  public PosMallInteractor(PosMallDataStore paramPosMallDataStore, BatchExecutor paramBatchExecutor, PostExecutionThread paramPostExecutionThread)
  {
    super(paramBatchExecutor, paramPostExecutionThread);
    this.dataStore = paramPosMallDataStore;
    this.mallId = "";
  }
  
  @Override
  protected Observable<Subscription> buildUseCaseObservable()
  {
    // Builds the stream by calling loadMall with the current mallId and returns the result
    // unchanged.
    return this.dataStore.loadMall(this.mallId);
  }
}
