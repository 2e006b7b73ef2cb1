/*
 * Adapts the mall service for callers that already hold a token. Each method rejects null
 * arguments, prefixes the token as "tgs <token>" for the Authorization header and returns the
 * service observable.
 */
package com.ixtefen.android.ocha.framework.service.posmall;

import com.ixtefen.android.ocha.domain.interactor.subscription.ProductList;
import com.ixtefen.android.ocha.domain.interactor.subscription.Subscription;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public final class PosMallRepository {
    private final PosMallService service;

    public PosMallRepository(PosMallService service) {
        Intrinsics.checkNotNullParameter(service, "service");
        this.service = service;
    }

    public final Observable<ProductList> getPrinterPapers(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        // Only this call goes through NetworkUtil.logErrors; for token abc the header value is
        // "tgs abc".
        Observable<ProductList> handlePosMallResponseObservableWithTokenExpiryHandling = NetworkUtil.logErrors(this.service.getPrinterPapers(Intrinsics.stringPlus("tgs ", (Object) token)));
        Intrinsics.checkNotNullExpressionValue(handlePosMallResponseObservableWithTokenExpiryHandling, "handlePosMallResponseObs…nterPapers(\"tgs $token\"))");
        return handlePosMallResponseObservableWithTokenExpiryHandling;
    }

    public final Observable<Subscription> getRentalStatus(String code, long shopId, String token) {
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(token, "token");
        // Returned without the wrapper used by getPrinterPapers; code and shopId are passed as the
        // second and third service arguments.
        return this.service.getRentalStatus(Intrinsics.stringPlus("tgs ", (Object) token), code, shopId);
    }

}
