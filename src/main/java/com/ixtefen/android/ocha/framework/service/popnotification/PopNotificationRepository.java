/*
 * Sends the two pop notification requests through the injected service and returns their
 * observables. Each method builds a request model and passes the service observable through
 * NetworkUtil.handleNetworkErrorsWithReauth. It then checks that the wrapped observable is not
 * null before returning it. No state is held beyond the service reference.
 */
package com.ixtefen.android.ocha.framework.service.popnotification;

import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.OrderRemoteSource;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotificationAckRequest;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotificationCheckRequest;
import com.ixtefen.android.ocha.framework.service.popnotification.model.PopNotificationResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

/**
 * Responsible for all the network requests attached to the pop notification feature
 */
public final class PopNotificationRepository implements OrderRemoteSource {

    private final PopNotificationService popNotificationService;

    public PopNotificationRepository(PopNotificationService popNotificationService) {
        // Construction fails on a null service, so the methods below need no further check.
        Intrinsics.checkNotNullParameter(popNotificationService, "popNotificationService");

        this.popNotificationService = popNotificationService;
    }

    @Override
    public Observable<PopNotificationResponse> getPopNotifications() {
        // The check request is built with no arguments, so nothing from the caller goes into it.
        PopNotificationCheckRequest popNotificationCheckRequestModel = new PopNotificationCheckRequest();
        Observable<PopNotificationResponse> handleResponseObservableWithTokenExpiryHandling = NetworkUtil.handleNetworkErrorsWithReauth(
                popNotificationService.getPopNotificationData(popNotificationCheckRequestModel));
        // Throws with the given message if the wrapper returned null, rather than handing null to
        // callers.
        Intrinsics.checkNotNullExpressionValue(handleResponseObservableWithTokenExpiryHandling,
                "handleResponseObservable\u2026cationCheckRequestModel))");
        return handleResponseObservableWithTokenExpiryHandling;
    }

    @Override
    public Observable<BaseResponse> uploadPopNotificationAck(int shopId, int merchantId, long notificationVersion) {
        // The ids and version go into the acknowledgement request in the order shopId, merchantId,
        // notificationVersion.
        PopNotificationAckRequest popNotificationAckRequestModel = new PopNotificationAckRequest(shopId,
                merchantId, notificationVersion);
        Observable<BaseResponse> handleResponseObservableWithTokenExpiryHandling = NetworkUtil.handleNetworkErrorsWithReauth(
                popNotificationService.uploadPopNotificationAckData(popNotificationAckRequestModel));
        Intrinsics.checkNotNullExpressionValue(handleResponseObservableWithTokenExpiryHandling,
                "handleResponseObservable\u2026ficationAckRequestModel))");
        return handleResponseObservableWithTokenExpiryHandling;
    }

}
