/*
 * Data source for subscription state. getSubscriptionSync emits the combined sync result that
 * SubscriptionSyncUseCase turns into events, and the two save methods store free-trial and
 * subscription data separately.
 */
package com.ixtefen.android.ocha.domain.interactor.subscription.datastore;

import com.ixtefen.android.ocha.domain.interactor.subscription.model.FreeTrialData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionSyncData;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionV2Data;

import rx.Observable;

public interface SubscriptionDataStore {
    Observable<SubscriptionSyncData> getSubscriptionSync();

    void saveFreeTrial(FreeTrialData freeTrialData);

    void saveSubscription(SubscriptionV2Data subscriptionV2Data);
}
