/*
 * Turns integer events from the event bus into a stream and passes every value on to the
 * subscriber, triggering a kicked logout when an event carries the value 4. The bus subscription
 * lasts as long as the emitter and is removed on cancellation.
 */
package com.ixtefen.android.ocha.domain.interactor.login;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.IntEvent;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.BaseInteractor;
import com.ixtefen.android.ocha.domain.util.AppLogger;

import rx.Emitter;
import rx.Observable;
import rx.functions.Func1;

public final class SessionMonitorInteractor extends BaseInteractor<Integer> {
    private final LogoutTask logoutTask;

    public SessionMonitorInteractor(final LogoutTask logoutTask,
                                    final EventBus eventBus,
                                    final BatchExecutor batchExecutor,
                                    final PostExecutionThread postExecutionThread) {
        super(eventBus, batchExecutor, postExecutionThread);
        this.logoutTask = logoutTask;
    }

    @Override
    protected Observable<Integer> buildObservable() {
        // BUFFER backpressure keeps events that arrive faster than the subscriber consumes them,
        // instead of dropping them.
        Observable<Integer> observable = Observable.create((Emitter<Integer> emitter) -> {
            final SessionMonitorInteractor that = this;
            rx.Subscription subscription = that.getEventBus().subscribe(IntEvent.class, (rx.Subscriber) new rx.Subscriber() {
                @Override
                public void onNext(Object obj) {
                    this.onIntEvent((IntEvent) obj);
                }

                public void onIntEvent(IntEvent intEvent) {
                    // A null event is forwarded as 0.
                    emitter.onNext((intEvent != null ? intEvent.data : 0));
                }

                // The completion and error handlers are empty, so the end of the bus subscription
                // never completes or fails this stream.
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable throwable) {
                }
            });
            // stop listening for events once the emitter is cancelled
            emitter.setCancellation(() -> that.getEventBus().unsubscribe(IntEvent.class, subscription));
        }, Emitter.BackpressureMode.BUFFER).flatMap(i -> {
            final Integer num = i;
            // For 4, the logout task is marked as kicked before it is built, and each logout state
            // it emits is mapped back to 4; flatMap lets later events pass while a logout is still
            // running.
            if (4 == num) {
                AppLogger.error("Session Monitor found Session Error exception , need auto logout task -----> ");
                logoutTask.setKicked(true);
                return logoutTask.buildObservable().map(new Func1<LogoutTask.LogoutState, Integer>() {
                    @Override
                    public Integer call(LogoutTask.LogoutState state) {
                        return num;
                    }
                });
            } else {
                return Observable.just(num);
            }
        });
        return observable;
    }
}
