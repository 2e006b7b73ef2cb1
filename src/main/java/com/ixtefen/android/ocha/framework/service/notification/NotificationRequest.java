/*
 * Sends push token registration to NotificationService and passes the resulting Observable through
 * NetworkUtil.handleNetworkErrorsWithReauth before returning it.
 */
package com.ixtefen.android.ocha.framework.service.notification;

import rx.Observable;
import com.ixtefen.android.ocha.domain.interactor.notification.PushTokenInfo;
import com.ixtefen.android.ocha.framework.service.notification.model.PushTokenResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;


public class NotificationRequest {

    private NotificationService service;

    public NotificationRequest(NotificationService service) {
        this.service = service;
    }

    public Observable<PushTokenResponse> uploadPushToken(PushTokenInfo pushTokenInfo) {

        // pushTokenInfo is not null-checked here.
        return NetworkUtil.handleNetworkErrorsWithReauth(service.uploadPushToken(pushTokenInfo));
    }
}
