/*
 * Wraps the login-verify endpoint of SubscriptionService and passes its Observable through
 * NetworkUtil.handleResponseObservable before returning it. Kotlin Intrinsics checks reject a null
 * service, a null request and a null wrapped result.
 */
package com.ixtefen.android.ocha.framework.service.appcharge;

import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionModelsHolder;
import com.ixtefen.android.ocha.domain.interactor.subscription.model.SubscriptionSyncData;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public final class SubscriptionClient {
    private final SubscriptionService subscriptionService;

    public SubscriptionClient(SubscriptionService subscriptionService) {
        Intrinsics.checkNotNullParameter(subscriptionService, "service");
        this.subscriptionService = subscriptionService;
    }

    /**
     * Nothing goes over the network until the returned Observable is subscribed. A null request,
     * or a null Observable from the wrapper, throws at once instead of producing an Observable.
     */
    public final Observable<SubscriptionSyncData> verifyLogin(SubscriptionModelsHolder request) {
        Intrinsics.checkNotNullParameter(request, "request");
        Observable<SubscriptionSyncData> data = NetworkUtil.handleResponseObservable(subscriptionService.loginVerify(request));
        Intrinsics.checkNotNullExpressionValue(data, "handleResponseObservable\u2026ice.loginVerify(request))");
        return data;
    }
}
