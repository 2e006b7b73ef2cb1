package com.ixtefen.android.ocha.domain.interactor.premium.repository;

import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionDetail;
import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionUsage;

import rx.Observable;

/**
 * The chain's premium subscription, as cached and as fetched from the server.
 */
public interface PremiumRepository {
    /**
     * Emits the subscription together with its branch usages, either cached or fetched, as the
     * implementation decides.
     */
    Observable<SubscriptionDetail> loadSubscriptionInfo();

    /** Sends a branch's seat usage and emits it as the server stored it. */
    Observable<SubscriptionUsage> updateSubscriptionUsage(SubscriptionUsage subscriptionUsage);
}
