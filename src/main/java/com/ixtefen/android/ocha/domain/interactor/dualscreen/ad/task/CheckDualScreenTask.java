/*
 * Reads the dual screen switch from the data store and passes each Boolean on to the subscriber
 * unchanged. Whenever the switch reports true, it also starts the data version sync job as a side
 * effect. The UseCase base receives the two executors; this class only assembles the observable.
 */
package com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.task;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.cash.DataVersionSyncJob;
import com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.store.DualScreenDataStore;
import com.ixtefen.android.ocha.domain.util.AppLogger;

import rx.Observable;
import rx.functions.Action1;

/**
 * 检查 dual screen 开关
 * 开关打开时 -> /api/version/data
 */
public final class CheckDualScreenTask extends UseCase<Boolean> {
  private final DualScreenDataStore dualScreenDataStore;
  private final DataVersionSyncJob syncRemoteDataTask;

  public CheckDualScreenTask(DualScreenDataStore dualScreenDataStore, DataVersionSyncJob syncRemoteDataTask, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    this.dualScreenDataStore = dualScreenDataStore;
    this.syncRemoteDataTask = syncRemoteDataTask;
  }

  @Override
  protected Observable<Boolean> buildUseCaseObservable() {
    // The store call runs when the observable is built, but doOnNext acts only after something
    // subscribes and a value arrives. A false value passes through without starting the sync, and
    // each true emission starts it again.
    Observable<Boolean> userObservable = dualScreenDataStore.loadDualScreenEnabled()
            .doOnNext(new Action1<Boolean>() {
          @Override
          public void call(Boolean it) {
            // The Boolean is unboxed here, so a null emission throws NullPointerException, which
            // RxJava delivers to the subscriber as onError.
            if (it)
            {
              AppLogger.debug("CheckShopDualScreenTask: mSyncRemoteDataTask()-> do /api/version/data interface");
              syncRemoteDataTask.execute();
            }
          }
        });
    return userObservable;
  }

}
