/*
 * Turns DiscountEvents from the repository's event bus into a stream of the current opened cash
 * session for getLatestCashSession. Each subscription resets lastClientId to the starting clientId
 * and then tracks it as events arrive. An opened session is emitted when it matches the tracked id
 * or when no id is tracked, and the tracked id switches when a different opened session appears.
 * When the tracked session reports a status other than opened, null is emitted and tracking is
 * cleared.
 */
package com.ixtefen.android.ocha.framework.service.cashdrawer;

import timber.log.Timber;
import com.ixtefen.android.ocha.domain.communication.event.DiscountEvent;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.model.CashSession;
import com.ixtefen.android.ocha.domain.interactor.enumdata.CashSessionStatus;

import rx.Emitter;
import rx.Subscriber;
import rx.Subscription;

class CashSessionEmitter implements rx.functions.Action1<Emitter<CashSession>> {
    final CashDrawerRepository repository;
    final String clientId;
    /**
     * The clientId currently followed; null means any newly opened session will be accepted.
     */
    String lastClientId;

    CashSessionEmitter(CashDrawerRepository repository, String clientId) {
        this.repository = repository;
        this.clientId = clientId;
    }

    @Override
    public void call(Emitter<CashSession> emitter) {
        emitCashSession(emitter);
    }

    public void setLastClientId(String lastClientId) {
        this.lastClientId = lastClientId;
    }

    public void emitCashSession(final Emitter<CashSession> emitter) {
        // Resetting here makes every new subscription start from the clientId the emitter was
        // built with.
        this.setLastClientId(clientId);
        final Subscription subscription = this.repository.eventBus.subscribe(DiscountEvent.class,
                repository.eventScheduler, this.repository.eventScheduler, new Subscriber<DiscountEvent>() {
                    @Override
                    public void onCompleted() {
                        emitter.onCompleted();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        emitter.onError(throwable);
                    }

                    @Override
                    public void onNext(DiscountEvent discountEvent) {
                        handleDiscountEvent(discountEvent);
                    }

                    public void handleDiscountEvent(DiscountEvent discountEvent) {
                        // Events with no session, or arriving after unsubscription, are dropped
                        // without changing the tracked id.
                        if (isUnsubscribed() || discountEvent.data == null) {
                            return;
                        }
                        if (discountEvent.data.clientId == null) {
                            Timber.d(" No need to notify this cash session event... Due to EMPTY ClientId: %s", discountEvent.data);
                            return;
                        }
                        // With nothing tracked, only an opened session is taken up; for example,
                        // with lastClientId null an opened session "B" is emitted and becomes the
                        // tracked id.
                        if (lastClientId == null) {
                            if (discountEvent.data.status == CashSessionStatus.CASH_DRAWER_OPENED.id) {
                                Timber.d(" Need to notify this cash session event... Due to Previous ClientId is Null .. %s", discountEvent.data);
                                setLastClientId(discountEvent.data.clientId);
                                emitter.onNext(discountEvent.data);
                            } else {
                                Timber.d(" No need to notify this cash session event... Due to Not opened CashSession along with Null Previous clientId.. %s", discountEvent.data);
                            }
                            return;
                        }
                        // With "A" tracked, an opened "B" is emitted and replaces "A", while a
                        // non-opened "B" is ignored and "A" stays tracked.
                        if (!discountEvent.data.clientId.equals(lastClientId)) {
                            if (discountEvent.data.status == CashSessionStatus.CASH_DRAWER_OPENED.id) {
                                Timber.d(" Need to notify this cash session event... Due to New Opened CashSession along with different old clientId.. s: %s oldCid: %s", discountEvent.data, lastClientId);
                                setLastClientId(discountEvent.data.clientId);
                                emitter.onNext(discountEvent.data);
                            } else {
                                Timber.d(" No need to notify this cash session event... Due to Different ClientId: %s original: %s", discountEvent.data, lastClientId);
                            }
                            return;
                        }
                        // A matching session is re-emitted while it stays opened; once it reports
                        // another status, null is emitted and tracking resets, so the next opened
                        // session of any id is accepted.
                        if (discountEvent.data.status == CashSessionStatus.CASH_DRAWER_OPENED.id) {
                            emitter.onNext(discountEvent.data);
                        } else {
                            Timber.d(" Need to notify NULL cash session event... Due to Status changed to no-opened: %s ", discountEvent.data);
                            setLastClientId(null);
                            emitter.onNext(null);
                        }
                    }
                });

        // Removes the DiscountEvent subscription from the bus when the consumer unsubscribes.
        emitter.setCancellation(new rx.functions.Cancellable() {
            @Override
            public void cancel() throws Exception {
                repository.eventBus.unsubscribe(DiscountEvent.class, subscription);
            }
        });
    }
}
