/*
 * Declares the Retrofit endpoints for delivery carts, each a POST whose argument is serialized as
 * the request body and whose reply arrives as an RxJava observable. Update, confirm and cancel all
 * send the same cart data body, the single refresh sends provider info, and the pagination call
 * takes the cart and order pages assembled by DeliveryCartClient.
 */
package com.ixtefen.android.ocha.framework.service.delivery.deliverycart.service;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model.DeliveryCartData;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model.DeliveryCartPages;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model.DeliveryCartPlaceholder;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model.DeliveryCartResponse;
import com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model.DeliveryProviderInfo;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface DeliveryCartService {

  @POST("/api/delivery/update/")
  Observable<Object> updateDeliveryCart(@Body DeliveryCartData deliveryCartData);

  @POST("/api/delivery/order/single/refresh/")
  Observable<Object> getCartDetailByReference(@Body DeliveryProviderInfo deliveryProviderInfo);

  @POST("/api/delivery/confirm/")
  Observable<Object> confirmDeliveryCart(@Body DeliveryCartData deliveryCartData);

  @POST("/api/delivery/cancel/")
  Observable<Object> cancelDeliveryCart(@Body DeliveryCartData deliveryCartData);

  /**
   * The body may carry either page or both, and this reply is typed, so callers read carts
   * directly instead of receiving a raw Object as the calls above do.
   */
  @POST("/api/delivery/order/get/important/pagination/")
  Observable<DeliveryCartResponse> getCartsByVersion(@Body DeliveryCartPages deliveryCartPage);

  @POST("api/delivery/order/refresh/")
  Observable<BaseResponse> refreshCart(@Body DeliveryCartPlaceholder deliveryCartPlaceholder);
}
