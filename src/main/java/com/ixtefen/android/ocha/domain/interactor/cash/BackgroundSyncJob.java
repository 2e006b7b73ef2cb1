/*
 * Runs two cash monitors as one use case. Their observables are merged, so emissions from either
 * arrive interleaved as they happen. Each emission is logged at debug level and mapped to null, so
 * subscribers learn only that a task emitted, not what it produced.
 */
package com.ixtefen.android.ocha.domain.interactor.cash;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.cash.monitor.CashMonitor;
import com.ixtefen.android.ocha.domain.interactor.cash.monitor.CombinedCashMonitor;
import com.ixtefen.android.ocha.domain.util.AppLogger;

import rx.Observable;
import rx.functions.Func1;

public class BackgroundSyncJob extends UseCase<Object> {
   private CashMonitor primaryTask;
   private CombinedCashMonitor secondaryTask;

   public BackgroundSyncJob(BatchExecutor executor, PostExecutionThread postExecutionThread, CashMonitor primaryTask, CombinedCashMonitor secondaryTask) {
      super(executor, postExecutionThread);
      this.primaryTask = primaryTask;
      this.secondaryTask = secondaryTask;
   }

   @Override
   protected Observable<Object> buildObservable() {
      // merge subscribes to both monitors at once. The stream finishes only after both complete,
      // and an error from either one ends it.
      return Observable.merge(this.primaryTask.observe(), this.secondaryTask.observe()).map(new Func1<Object, Object>() {
         @Override
         public Object call(Object o) {
            AppLogger.debug("BackGroundJob success did some task...");
            return null;
         }
      });
   }
}
