/*
 * Exposes cart UPDATE events from the event bus as a stream of CartEvent. The stream starts with a
 * null so combined streams, such as the one in CartListTask, can emit before any update arrives.
 * Each subscription registers its own bus subscriber and removes it when cancelled, and events are
 * buffered while the consumer is slow.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CartEvent;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.cart.repository.CartRepository;
import com.ixtefen.android.ocha.domain.util.AppLogger;

import rx.Emitter;
import rx.Observable;

/**
 * Emits cart update events from the event bus.
 */
public final class CartUpdateTask extends UseCase<CartEvent> {
    /**
     * Log prefix, set once in the constructor.
     */
    private final String tag;
    private final CartRepository cartDataStore;
    private final EventBus eventBus;

    @Override
    protected Observable<CartEvent> buildUseCaseObservable() {
        Observable<CartEvent> observable = Observable.create(emitter -> {
            // starts with a null event
            emitter.onNext(null);
            rx.Subscription subscription = eventBus.subscribe(CartEvent.class, new rx.Subscriber() {
                @Override
                public void onNext(Object o) {
                    CartEvent event = (CartEvent) o;
                    AppLogger.log(tag + " buildUseCaseObservable " + event.action.ordinal());
                    // Only UPDATE passes; UPDATE_PRINT_COUNT events are dropped here and handled
                    // by CartPrintCountTask.
                    if (event.action == CartEvent.CartAction.UPDATE) {
                        emitter.onNext(event);
                    }
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }
            });
            // Unsubscribing from the returned observable detaches the bus subscriber, so no
            // further events are emitted after that.
            emitter.setCancellation(() -> eventBus.unsubscribe(CartEvent.class, subscription));
        }, Emitter.BackpressureMode.BUFFER);
        return observable;
    }

    public CartUpdateTask(CartRepository cartDataStore, EventBus eventBus, BatchExecutor batchExecutor,
            PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.cartDataStore = cartDataStore;
        this.eventBus = eventBus;
        this.tag = "[Cart]MonitorCartUpdateTask";
    }
}
