/*
 * Declares two Retrofit POST calls that return RxJava 1 Observables, and each request object is
 * serialized as the JSON body.
 */
package com.ixtefen.android.ocha.framework.service.premium;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;
import com.ixtefen.android.ocha.framework.service.premium.model.SubscriptionInfoRequest;
import com.ixtefen.android.ocha.framework.service.premium.model.SubscriptionInfoResponse;
import com.ixtefen.android.ocha.framework.service.premium.model.SubscriptionUsageRequest;
import com.ixtefen.android.ocha.framework.service.premium.model.SubscriptionUsageResponse;

/**
 * Retrofit endpoints for the premium (chain-store) subscription info and its per-branch usage.
 */
public interface PremiumService {
    /**
     * The request carries a version, and the reply returns both a version and the subscription.
     */
    @POST("/api/premium/subscription/get/")
    Observable<SubscriptionInfoResponse> getSubscriptionInfo(@Body SubscriptionInfoRequest body);

    /**
     * Sends one usage object and gets the server's usage back inside SubscriptionUsageResponse.
     */
    @POST("/api/premium/subscription/usage/update/")
    Observable<SubscriptionUsageResponse> updateSubscriptionUsage(@Body SubscriptionUsageRequest body);
}
