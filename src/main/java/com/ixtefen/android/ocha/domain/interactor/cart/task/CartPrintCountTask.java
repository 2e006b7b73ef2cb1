/*
 * Turns print count update events from the event bus into a stream of CartEvent, starting with a
 * null so a combineLatest consumer can emit before any update arrives. Each subscription to the
 * stream registers its own bus subscriber and removes it when cancelled. Events are buffered while
 * the consumer is slow. For every forwarded event, updatePrintCounts also runs as a separate
 * write-back.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.CartEvent;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.repository.CartRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveCartRepository;
import com.ixtefen.android.ocha.domain.util.AppLogger;

import java.util.List;

import rx.Emitter;
import rx.Observable;

/**
 * Emits print count update events from the event bus and stores the new counts
 * when the cart data store is a slave repository.
 */
public final class CartPrintCountTask extends UseCase<CartEvent> {
    /**
     * Holds a Companion instance whose private constructor leaves it with no usable members.
     */
    public static final Companion companion = new Companion();

    private final CartRepository cartDataStore;
    private final EventBus eventBus;

    @Override
    protected Observable<CartEvent> buildUseCaseObservable() {
        Observable<CartEvent> observable = Observable.create(emitter -> {
            // starts with a null event
            emitter.onNext(null);
            // Every CartEvent is logged with its action ordinal, but only UPDATE_PRINT_COUNT is
            // passed on; all other actions stop here.
            rx.Subscription subscription = eventBus.subscribe(CartEvent.class, new rx.Subscriber() {
                @Override
                public void onNext(Object o) {
                    CartEvent event = (CartEvent) o;
                    AppLogger.log("[Cart]MonitorCartPrintCountUpdateTask buildUseCaseObservable "
                            + event.action.ordinal());
                    if (event.action == CartEvent.CartAction.UPDATE_PRINT_COUNT) {
                        emitter.onNext(event);
                        // The event goes downstream before the write-back starts. The write-back
                        // is its own subscription on the default subscriber, so its result or
                        // error never reaches this stream.
                        updatePrintCounts((List) event.data).take(1).subscribe((rx.Observer) UseCase.DEFAULT_SUBSCRIBER);
                    }
                }

                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                }
            });
            // Detaching on cancellation stops both the forwarding and the write-backs once the
            // consumer unsubscribes.
            emitter.setCancellation(() -> eventBus.unsubscribe(CartEvent.class, subscription));
        }, Emitter.BackpressureMode.BUFFER);
        return observable;
    }

    /**
     * Emits true after writing each cart's print count through the slave repository, or false
     * without writing anything when the repository is of any other type. A null list still emits
     * true for a slave repository, with nothing written. The check and the writes run on each
     * subscription, inside flatMap.
     */
    public final Observable<Boolean> updatePrintCounts(List<? extends Cart> cartList) {
        Observable<Boolean> observable = Observable.just(cartList).flatMap(list -> {
            if (cartDataStore instanceof SlaveCartRepository) {
                if (list != null) {
                    for (Cart cart : list) {
                        ((SlaveCartRepository) cartDataStore).updateSlaveStatus(cart.clientId, cart.printingCount);
                    }
                }
                return Observable.just(Boolean.valueOf(true));
            }
            return Observable.just(Boolean.valueOf(false));
        });
        return observable;
    }

    public CartPrintCountTask(CartRepository cartDataStore, EventBus eventBus, BatchExecutor batchExecutor,
            PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.cartDataStore = cartDataStore;
        this.eventBus = eventBus;
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
