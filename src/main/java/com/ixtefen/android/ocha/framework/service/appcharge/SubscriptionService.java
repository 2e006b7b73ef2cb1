/*
 * Declares Retrofit POST endpoints for subscription, subscription logs, hardware rental and
 * shop-info validation, each sending its argument as the JSON body. Three of them return untyped
 * Object Observables, so callers must convert those responses themselves. loginVerify alone is
 * typed, and it is the call SubscriptionClient wraps.
 */
package com.ixtefen.android.ocha.framework.service.appcharge;

import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionModelsHolder;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionSyncData;
import com.ixtefen.android.ocha.framework.service.appcharge.model.HardwareRentalRequest;
import com.ixtefen.android.ocha.framework.service.appcharge.model.SubscriptionLogRequest;
import com.ixtefen.android.ocha.framework.service.appcharge.model.SubscriptionRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit declaration for subscription related functionality
 */
public interface SubscriptionService {

    @POST("/api/subscription/v2/get/")
    Observable<Object> loadSubscription(@Body SubscriptionRequest body);

    @POST("/api/subscription/v2/log/get/")
    Observable<Object> loadSubscriptionLogs(@Body SubscriptionLogRequest body);

    @POST("/api/hardware/rental/get/")
    Observable<Object> loadHardwareRental(@Body HardwareRentalRequest body);

    /**
     * The shop-info validation path returns the subscription sync payload that
     * SubscriptionRepositoryImpl merges into the login token.
     */
    @POST("/api/validate/shop/info/get/")
    Observable<SubscriptionSyncData> loginVerify(@Body SubscriptionModelsHolder body);
}
