/*
 * Retrofit interface for pop notifications: the check call posts a PopNotificationCheckRequest and
 * returns a PopNotificationResponse, and the ack call posts a PopNotificationAckRequest and
 * returns only the BaseResponse fields, both as RxJava Observables.
 */
package com.ixtefen.android.ocha.framework.service.popnotification;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotificationAckRequest;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotificationCheckRequest;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotificationResponse;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

/**
 * Retrofit endpoints for pop-up notifications and their acknowledgement.
 */
public interface PopNotificationService {
    @POST("/api/pop_notification/check/")
    Observable<PopNotificationResponse> getPopNotificationData(@Body PopNotificationCheckRequest body);

    @POST("/api/pop_notification/ack/")
    Observable<BaseResponse> uploadPopNotificationAckData(@Body PopNotificationAckRequest body);
}
