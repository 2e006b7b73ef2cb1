/*
 * Fetches the Ocha dual screen advertisement by delegating to the dual screen data store, with the
 * UseCase base given the executors to run it on.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.task;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.data.model.OchaDualScreenAdResponse;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.store.DualScreenDataStore;
import com.ixtefen.android.ocha.domain.util.AppLogger;

import rx.Observable;

/**
 * 获取 Ocha dual screen 广告
 */
public final class GetDualScreenAdTask extends UseCase<OchaDualScreenAdResponse> {
  private final DualScreenDataStore dualScreenDataStore;

  public GetDualScreenAdTask(DualScreenDataStore dualScreenDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    this.dualScreenDataStore = dualScreenDataStore;
  }

  @Override
  protected Observable<OchaDualScreenAdResponse> buildUseCaseObservable() {
    // The log line is written each time the observable is built, not when it is subscribed to or
    // emits.
    AppLogger.debug("GetOchaDualScreenAdTask", "buildUseCaseObservable");
    // The store's observable is returned without operators added, so its values and errors reach
    // the subscriber as they are.
    Observable<OchaDualScreenAdResponse> userObservable = dualScreenDataStore.loadOchaDualScreenAd();
    return userObservable;
  }

}
