/*
 * Interactor that fetches one combined subscription sync result and fans it out as events on the
 * EventBus. buildUseCaseObservable maps each emission from
 * SubscriptionDataStore.getSubscriptionSync through postSyncEvents, then emits true.
 * postSyncEvents posts a SaleEvent for rental hardware, a SettingEvent for the subscription and a
 * PaymentDetailEvent for the free trial, skipping any part that is null. The base interactor
 * receives the event bus, the batch executor cast to Executor, and the post-execution thread.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription.usecase;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.PaymentDetailEvent;
import com.ixtefen.android.ocha.domain.communication.event.SaleEvent;
import com.ixtefen.android.ocha.domain.communication.event.SettingEvent;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.subscription.datastore.SubscriptionDataStore;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.FreeTrialData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.RentalHardwareData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionSyncData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;

import java.util.concurrent.Executor;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public final class SubscriptionSyncUseCase extends com.ixtefen.android.ocha.domain.interactor.BaseInteractor<Boolean> {
    private final SubscriptionDataStore subscriptionDataStore;

    public SubscriptionSyncUseCase(SubscriptionDataStore subscriptionDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread, EventBus eventBus) {
        super(eventBus, (Executor) batchExecutor, postExecutionThread);
        // Intrinsics.checkNotNullParameter throws on a null argument, so construction fails before
        // the store is assigned if any dependency is missing.
        Intrinsics.checkNotNullParameter(subscriptionDataStore, "subscriptionDataStore");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        Intrinsics.checkNotNullParameter(eventBus, "eventBus");
        this.subscriptionDataStore = subscriptionDataStore;
    }

    @Override
    protected Observable<Boolean> buildUseCaseObservable() {
        // Events are posted inside map, so they fire as the store emits, before the subscriber
        // receives true. If the store errors, nothing is posted and the error passes on to the
        // subscriber.
        Observable observable = this.subscriptionDataStore.getSubscriptionSync().map(syncData -> postSyncEvents(this, syncData));
        Intrinsics.checkNotNullExpressionValue(observable, "subscriptionDataStore.lo\u2026           true\n        }");
        return observable;
    }

    // Posts an event for each part of the sync result that is present.
    private static final Boolean postSyncEvents(SubscriptionSyncUseCase subscriptionSyncUseCase, SubscriptionSyncData subscriptionSyncData) {
        Intrinsics.checkNotNullParameter(subscriptionSyncUseCase, "this$0");
        // A null sync result posts nothing but still emits true, so the emitted value never tells
        // whether anything was posted.
        if (subscriptionSyncData != null) {
            RentalHardwareData rentalHardware = subscriptionSyncData.getRentalHardware();
            if (rentalHardware != null) {
                // The posting order is fixed: hardware first, then subscription, then free trial.
                subscriptionSyncUseCase.getEventBus().post(new SaleEvent(rentalHardware));
            }
            SubscriptionV2Data subscription = subscriptionSyncData.getSubscription();
            if (subscription != null) {
                subscriptionSyncUseCase.getEventBus().post(new SettingEvent(subscription));
            }
            FreeTrialData freeTrial = subscriptionSyncData.getFreeTrial();
            if (freeTrial != null) {
                subscriptionSyncUseCase.getEventBus().post(new PaymentDetailEvent(freeTrial));
            }
        }
        return true;
    }
}
