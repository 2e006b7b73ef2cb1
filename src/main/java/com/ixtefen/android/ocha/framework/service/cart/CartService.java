/*
 * Declares the cart endpoints as Retrofit POST calls, each taking a JSON body and returning a Call
 * that has not run yet. Three pairs of methods post to the same path with the same body and reply
 * types, so either method of a pair reaches the same server operation. The id calls return carts
 * without items, while the detail and update calls return full cart packs with a version.
 */
package com.ixtefen.android.ocha.framework.service.cart;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.ixtefen.android.ocha.framework.service.cart.model.CartDetailRequest;
import com.ixtefen.android.ocha.framework.service.cart.model.CartDetailsResponse;
import com.ixtefen.android.ocha.framework.service.cart.model.CartIdRequest;
import com.ixtefen.android.ocha.framework.service.cart.model.CartIdResponse;
import com.ixtefen.android.ocha.framework.service.cart.model.CartSyncRequest;
import com.ixtefen.android.ocha.framework.service.cart.model.CartVersionRequest;

/**
 * Retrofit endpoints for carts; they return a Call so the repository can run them blocking or adapt them.
 */
public interface CartService {
    /**
     * The body has no fields, so no version filter is sent.
     */
    @POST("/api/cart/id/get/")
    Call<CartIdResponse> getCartId(@Body CartIdRequest body);

    @POST("/api/cart/id/get/version/")
    Call<CartIdResponse> getCartIdByVersion(@Body CartVersionRequest body);

    @POST("/api/cart/id/get/version/")
    Call<CartIdResponse> fetchCartIdByVersion(@Body CartVersionRequest body);

    @POST("/api/cart/detail/get/")
    Call<CartDetailsResponse> getCartDetail(@Body CartDetailRequest body);

    @POST("/api/cart/detail/get/")
    Call<CartDetailsResponse> fetchCartDetail(@Body CartDetailRequest body);

    /**
     * Update replies use the same pack type as the detail fetch.
     */
    @POST("/api/cart/update/")
    Call<CartDetailsResponse> createOrUpdateCart(@Body CartSyncRequest body);

    @POST("/api/cart/update/")
    Call<CartDetailsResponse> createOrUpdateCartSync(@Body CartSyncRequest body);
}
