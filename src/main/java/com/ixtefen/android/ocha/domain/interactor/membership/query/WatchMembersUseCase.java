/*
 * Emits the cached first page of members and, when that page is empty, keeps listening for
 * membership list events to emit the page again. Loading happens inside Observable.create when a
 * subscriber arrives; with a non-empty page only one list is emitted and no event subscription is
 * made. The Observable never completes on its own, and when the subscriber cancels, the event bus
 * subscription is removed.
 */
package com.ixtefen.android.ocha.domain.interactor.membership.query;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.MembershipListEvent;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.membership.datastore.MembershipDataStore;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;

import java.util.List;

import rx.Emitter;
import rx.Observable;
import rx.functions.Action1;
import rx.functions.Cancellable;

public final class WatchMembersUseCase extends UseCase<List<? extends MemberAccountInfo>> {
  private final EventBus eventBus;
  private final MembershipDataStore dataStore;

  @Override
  protected Observable createObservable() {
    // LATEST backpressure keeps only the newest list if the subscriber falls behind, so older
    // unread lists are dropped.
    Observable<List<MemberAccountInfo>> observable = Observable.create(new Action1<Emitter<List<MemberAccountInfo>>>() {
      public final void call(final Emitter<List<MemberAccountInfo>> emitter) {
        // Read synchronously on the subscribing thread; a null return would throw at isEmpty
        // below.
        List<MemberAccountInfo> members = WatchMembersUseCase.this.dataStore.loadCachedPage(0);
        emitter.onNext(members);
        if (members.isEmpty()) {
          // Reload the cached members once a membership list event arrives.
          final rx.Subscription subscription = WatchMembersUseCase.this.eventBus.subscribe(MembershipListEvent.class, new rx.Subscriber() {
            @Override
            public void onNext(Object o) {
              onMembershipEvent((MembershipListEvent) o);
            }

            public void onMembershipEvent(MembershipListEvent event) {
              // Only events whose selectedIndex is 1 trigger a reload and others are ignored; the
              // subscription stays active after a reload even if members now exist.
              if (event.selectedIndex == 1) {
                emitter.onNext(WatchMembersUseCase.getDataStore(WatchMembersUseCase.this).loadCachedPage(0));
              }

            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }
          });
          // Without this, the event bus would keep holding the subscriber after the downstream
          // unsubscribes.
          emitter.setCancellation(new Cancellable() {
            public final void cancel() {
              WatchMembersUseCase.this.eventBus.unsubscribe(MembershipListEvent.class, subscription);
            }
          });
        }

      }
    }, Emitter.BackpressureMode.LATEST);
    return observable;
  }

  /**
   * Static accessor that the anonymous event subscriber uses to reach the data store.
   */
  public static final MembershipDataStore getDataStore(WatchMembersUseCase useCase) {
    return useCase.dataStore;
  }

  public WatchMembersUseCase(MembershipDataStore membershipDataStore, EventBus eventBus, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
    super(batchExecutor, postExecutionThread);
    this.dataStore = membershipDataStore;
    this.eventBus = eventBus;
  }
}
