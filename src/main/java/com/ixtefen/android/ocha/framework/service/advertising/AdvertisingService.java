/*
 * Declares two Retrofit POST endpoints for advertising. Each sends its request object as the JSON
 * body and returns an RxJava 1 Observable of the response, so the call runs only once a caller
 * subscribes.
 */
package com.ixtefen.android.ocha.framework.service.advertising;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.framework.service.advertising.model.GetAdvertisingRequest;
import com.ixtefen.android.ocha.framework.service.advertising.model.SmsSendRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

/**
 * Retrofit declaration for advertising related functionality
 */
public interface AdvertisingService {

    @POST("/api/advertising/get/")
    Observable<Object> getAllAdvertising(@Body GetAdvertisingRequest requestBody);

    @POST("/api/advertising/sms/send/")
    Observable<BaseResponse> sendSMS(@Body SmsSendRequest body);

}
