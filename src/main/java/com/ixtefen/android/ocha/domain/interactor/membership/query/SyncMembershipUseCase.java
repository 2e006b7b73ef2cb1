/*
 * Runs a membership sync check through the data store's existsById, guarded so only one run is
 * active at a time. An AtomicBoolean marks a run in progress, and a call made while it is set
 * returns an Observable of false without touching the data store. A started run emits true for
 * each value, whatever existsById reports, and clears the flag on its notifications and on
 * termination. The first run waits on a timer before the check, and firstRun is cleared once a run
 * ends.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.query;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.BaseInteractor;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Notification;
import rx.Observable;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;

public final class SyncMembershipUseCase extends BaseInteractor<Boolean> {
  private AtomicBoolean inProgress;
  private long lastSyncTime;
  private boolean firstRun;
  private final MembershipDataStore dataStore;

  public final void setFirstRun(boolean firstRun) {
    this.firstRun = firstRun;
  }

  public final void setLastSyncTime(long lastSyncTime) {
    this.lastSyncTime = lastSyncTime;
  }

  public final AtomicBoolean getInProgress() {
    return this.inProgress;
  }

  @Override
  public Observable<Boolean> createObservable() {
    // Captured now, so the timer-delayed first run uses the value set before execution, not one
    // set during the 30-second wait.
    final long lastSyncRecord = this.lastSyncTime;
    // The flag is set when the Observable is built, not when it is subscribed, and only the
    // callbacks below clear it.
    if (!this.inProgress.get()) {
      this.inProgress.set(true);
      Observable<Boolean> observable;
      // Later runs sync at once; the first run is delayed by 30 seconds.
      if (!this.firstRun) {
        observable = this.dataStore.existsById(lastSyncRecord).doOnEach(new Action1<Notification<? super Boolean>>() {
          public final void call(Notification<? super Boolean> notification) {
            // Clears the guard on the first value, error or completion, so a new run can start
            // before this one has terminated.
            SyncMembershipUseCase.this.inProgress.set(false);
            SyncMembershipUseCase.this.firstRun = false;
          }
        }).doOnTerminate(new Action0() {
          public final void call() {
            SyncMembershipUseCase.this.inProgress.set(false);
            SyncMembershipUseCase.this.firstRun = false;
          }
        }).map(new Func1<Boolean, Boolean>() {
          public final Boolean call(Boolean value) {
            return true;
          }
        });
      } else {
        // The timer emits once after 30 seconds, and flatMap then starts the existsById check, so
        // inProgress stays true during the wait.
        observable = Observable.timer(30L, TimeUnit.SECONDS).flatMap(new Func1<Long, Observable<Boolean>>() {
          public final Observable<Boolean> call(Long time) {
            Observable<Boolean> existsObservable = SyncMembershipUseCase.this.dataStore.existsById(lastSyncRecord).doOnEach(new Action1<Notification<? super Boolean>>() {
              public final void call(Notification<? super Boolean> notification) {
                SyncMembershipUseCase.this.inProgress.set(false);
              }
            });
            return existsObservable;
          }
        }).doOnTerminate(new Action0() {
          public final void call() {
            SyncMembershipUseCase.this.inProgress.set(false);
            SyncMembershipUseCase.this.firstRun = false;
          }
        }).map(new Func1<Boolean, Boolean>() {
          public final Boolean call(Boolean value) {
            // Every value becomes true, so subscribers learn that a check ran, not what existsById
            // answered; false is only emitted for a call rejected by the guard.
            return true;
          }
        });
      }

      return observable;
    } else {
      Observable<Boolean> result = Observable.just(Boolean.valueOf(false));
      return result;
    }
  }

  public SyncMembershipUseCase(MembershipDataStore membershipDataStore, EventBus eventBus, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
    super(eventBus, batchExecutor, postExecutionThread);
    this.dataStore = membershipDataStore;
    this.firstRun = true;
    this.inProgress = new AtomicBoolean(false);
  }
}
