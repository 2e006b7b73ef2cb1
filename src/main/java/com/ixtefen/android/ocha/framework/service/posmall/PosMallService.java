/*
 * Declares the mall HTTP endpoints as RxJava observables through Retrofit annotations. Each call
 * takes its Authorization header value from the caller. The two rental calls also take an
 * Accept-Language header and a shop_id query parameter.
 */
package com.ixtefen.android.ocha.framework.service.posmall;

import com.ixtefen.android.ocha.domain.interactor.subscription.ProductList;
import com.ixtefen.android.ocha.domain.interactor.subscription.Subscription;
import com.ixtefen.android.ocha.framework.service.posmall.model.InAppPurchaseRequest;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface PosMallService {

    @GET("/ocha-client/rental/status/")
    Observable<Subscription> getRentalStatus(@Header("Authorization") String token, @Header("Accept-Language") String language, @Query("shop_id") long shopId);

    /**
     * Untyped responses come back as Object, and any further parsing is left to the caller.
     */
    @GET("/ocha-client/rental/payment/history/")
    Observable<Object> getRentalHistory(@Header("Authorization") String token, @Header("Accept-Language") String language, @Query("shop_id") long shopId);

    @GET("/product/printer/paper/")
    Observable<ProductList> getPrinterPapers(@Header("Authorization") String token);

    @GET("/product/subscription/iap/")
    Observable<Object> getItems(@Header("Authorization") String token);

    /**
     * The purchase request object is serialized as the JSON body.
     */
    @POST(" /order/in-app-purchase/google/subscription/client/")
    Observable<Object> sendInAppPurchase(@Header("Authorization") String token, @Body InAppPurchaseRequest inAppPurchaseRequest);

}
