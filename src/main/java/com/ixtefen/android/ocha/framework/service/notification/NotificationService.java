/*
 * Retrofit interface with one POST that sends the device's PushTokenInfo and emits a
 * PushTokenResponse, which carries only the BaseResponse fields.
 */
package com.ixtefen.android.ocha.framework.service.notification;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;
import com.ixtefen.android.ocha.domain.interactor.notification.PushTokenInfo;
import com.ixtefen.android.ocha.framework.service.notification.model.PushTokenResponse;

/**
 * Retrofit endpoint that uploads the device push token.
 */
public interface NotificationService {
    @POST("/api/push/token/update/")
    Observable<PushTokenResponse> uploadPushToken(@Body PushTokenInfo body);
}
