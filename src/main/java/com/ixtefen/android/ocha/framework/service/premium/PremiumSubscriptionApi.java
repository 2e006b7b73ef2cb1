/*
 * Wraps the premium-subscription calls of the injected PremiumService. Each method builds a
 * request model from its argument, calls the service, and passes the resulting Observable through
 * NetworkUtil.handleResponseObservable before returning it.
 */
package com.ixtefen.android.ocha.framework.service.premium;

import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionUsage;
import com.ixtefen.android.ocha.framework.service.premium.model.SubscriptionInfoRequest;
import com.ixtefen.android.ocha.framework.service.premium.model.SubscriptionInfoResponse;
import com.ixtefen.android.ocha.framework.service.premium.model.SubscriptionUsageRequest;
import com.ixtefen.android.ocha.framework.service.premium.model.SubscriptionUsageResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import rx.Observable;

public final class PremiumSubscriptionApi {

    private final PremiumService premiumService;

    public PremiumSubscriptionApi(PremiumService premiumService) {
        this.premiumService = premiumService;
    }

    /**
     * The version is passed unchanged into a SubscriptionInfoRequest. Callers get the Observable
     * that NetworkUtil returns, not the raw service stream.
     */
    public final Observable<SubscriptionInfoResponse> fetchSubscriptionInfo(long version) {
        Observable<SubscriptionInfoResponse> handleResponseObservable = NetworkUtil.handleResponseObservable(premiumService.getSubscriptionInfo(new SubscriptionInfoRequest(version)));
        return handleResponseObservable;
    }

    /**
     * The usage object is wrapped in a SubscriptionUsageRequest and goes through the same
     * NetworkUtil handling as fetchSubscriptionInfo.
     */
    public final Observable<SubscriptionUsageResponse> submitSubscriptionUsage(SubscriptionUsage subscriptionUsage) {
        Observable<SubscriptionUsageResponse> handleResponseObservable = NetworkUtil.handleResponseObservable(premiumService.updateSubscriptionUsage(new SubscriptionUsageRequest(subscriptionUsage)));
        return handleResponseObservable;
    }
}
