/*
 * Retrofit interface with one POST call that sends a DeliveryAccountRequest as the JSON body and
 * returns the reply through an RxJava Observable.
 */
package com.ixtefen.android.ocha.framework.service.delivery.deliveryaccount;

import com.ixtefen.android.ocha.framework.service.delivery.deliveryaccount.model.DeliveryAccountRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Service for getting delivery account information.
 */
public interface DeliveryAccountService {

    /**
     * The reply is typed as Object, so callers must cast or inspect it themselves.
     */
    @POST("/api/foody/account/get/")
    Observable<Object> getAccountInfo(@Body DeliveryAccountRequest request);
}
