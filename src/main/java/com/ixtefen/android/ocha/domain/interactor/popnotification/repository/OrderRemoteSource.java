/*
 * Declares the two server calls for pop notifications: fetching the list, and acknowledging one
 * notification by shop id, merchant id and notification version.
 */
package com.ixtefen.android.ocha.domain.interactor.popnotification.repository;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotificationResponse;

import rx.Observable;

/**
 * Server calls of the pop notification feature.
 */
public interface OrderRemoteSource {
    Observable<PopNotificationResponse> getPopNotifications();

    /**
     * Returns the server's generic reply object, not a plain success flag.
     */
    Observable<BaseResponse> uploadPopNotificationAck(int shopId, int merchantId, long notificationVersion);
}
