/*
 * Sends cart data to the server through CartService, either as RxJava Observables built by
 * NetworkUtil.toObservable or as blocking Retrofit calls that put any failure into the response's
 * errorCode and errorMessage. Both create-or-update paths first pass the carts through
 * toCartUpdateRequest. It fills zero deviceId, uid and appType values from SessionManager2, pushes
 * the cart's ids down to its items, prices, discounts, receipt lines, actions and table records,
 * and wraps each cart in a CartSyncResponse. The blocking methods report 0 for an empty input, the
 * HTTP status for a non-successful reply and 1 for a thrown exception.
 */
package com.ixtefen.android.ocha.framework.service.cart;

import com.logging.core.Logger2;
import com.ixtefen.android.ocha.domain.exception.NetworkException;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartAction;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartDiscount;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartReceiptLine;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.table.model.TableRecord;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.service.cart.model.CartDetailRequest;
import com.ixtefen.android.ocha.framework.service.cart.model.CartDetailsResponse;
import com.ixtefen.android.ocha.framework.service.cart.model.CartIdRequest;
import com.ixtefen.android.ocha.framework.service.cart.model.CartIdResponse;
import com.ixtefen.android.ocha.framework.service.cart.model.CartSyncRequest;
import com.ixtefen.android.ocha.framework.service.cart.model.CartVersionRequest;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import rx.Observable;
import rx.functions.Func1;

public class CartRepository {
    private CartService cartService;

    public CartRepository(CartService cartService) {
        this.cartService = cartService;
    }

    public Observable<CartIdResponse> getCartId() {
        CartIdRequest request = new CartIdRequest();
        Call<CartIdResponse> call = this.cartService.getCartId(request);
        return NetworkUtil.toObservable(call);
    }

    /**
     * Sends the caller's version unchanged in a CartVersionRequest; this is the Observable form,
     * while fetchCartIdByVersionSync uses a different service method.
     */
    public Observable<CartIdResponse> getCartIdByVersion (long version) {
        CartVersionRequest request = new CartVersionRequest();
        request.version = version;

        Call<CartIdResponse> call = this.cartService.getCartIdByVersion(request);
        return NetworkUtil.toObservable(call);
    }

    public Observable<CartDetailsResponse> getCartDetail (List<Long> cartIds) {
        CartDetailRequest request = new CartDetailRequest();
        request.cartIds = cartIds;

        Call<CartDetailsResponse> call = this.cartService.getCartDetail(request);
        return NetworkUtil.toObservable(call);
    }

    /**
     * Wraps getCartDetail and writes uid into the emitted response object itself, so the instance
     * that came from the service reaches the subscriber with uid set; uid is final so the
     * anonymous Func1 can capture it.
     */
    public Observable<CartDetailsResponse> getCartDetailForUid(final long uid, List<Long> cartIds) {
        return getCartDetail(cartIds).map(new Func1<CartDetailsResponse, CartDetailsResponse>() {
            @Override
            public CartDetailsResponse call(CartDetailsResponse response) {
                response.uid = uid;
                return response;
            }
        });
    }

    public Observable<CartDetailsResponse> createOrUpdateCart(List<Cart> cartList) {
        // The connectivity check runs before the empty-list check, so with no connection even an
        // empty list fails; -1 is the code that CategoryRepository.saveCategories treats as its
        // offline case.
        if (!NetworkUtil.isConnected()) {
            return Observable.error(new NetworkException(-1));
        }

        // A null or empty list sends nothing and emits one null item instead of an error, so
        // subscribers must tolerate a null response.
        if (cartList == null || cartList.isEmpty()) {
            Logger2.error("Can't create or update cart to server with EMPTY list... ");
            return Observable.just(null);
        }

        CartSyncRequest request = toCartUpdateRequest(cartList);

        Call<CartDetailsResponse> call = this.cartService.createOrUpdateCart(request);
        return NetworkUtil.toObservable(call);
    }

    /**
     * Call.execute runs the request on the calling thread, so this must not be called on Android's
     * main thread. It has no connectivity check and never throws for request failures; callers
     * read errorCode instead.
     */
    public CartDetailsResponse createOrUpdateCartSync(List<Cart> cartList) {
        CartDetailsResponse cartDetailsResponse = new CartDetailsResponse();


        // Empty input is reported as success with no carts, errorCode 0 and carts null, without
        // touching the network.
        if (cartList == null || cartList.isEmpty()) {
            cartDetailsResponse.errorCode = 0;
            cartDetailsResponse.carts = null;
            return cartDetailsResponse;
        }

        CartSyncRequest request = toCartUpdateRequest(cartList);

        Call<CartDetailsResponse> call = cartService.createOrUpdateCartSync(request);

        try {
            Response<CartDetailsResponse> response = call.execute();
            if (response.isSuccessful()) {
                // On a 2xx reply the server's body is returned as-is and the locally built
                // cartDetailsResponse is discarded.
                return response.body();
            } else {
                // A non-2xx reply, for example 500, copies the HTTP status and reason phrase into
                // the response.
                cartDetailsResponse.errorCode = response.code();
                cartDetailsResponse.errorMessage = response.message();
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
            // Any exception, such as an I/O failure, is logged and reported as code 1, which can't
            // collide with a three-digit HTTP status.
            cartDetailsResponse.errorCode = 1;
            cartDetailsResponse.errorMessage = e.getLocalizedMessage();
        }

        return cartDetailsResponse;
    }

    /**
     * Builds one CartSyncResponse per cart, in list order. It writes into the carts and their
     * children, so the defaults chosen here stay on the caller's objects after the request.
     */
    private CartSyncRequest toCartUpdateRequest (List<Cart> cartList) {
        List<CartSyncResponse> cartUpdates = new ArrayList<>();

        for (Cart cart : cartList) {
            // Cart-level defaults are resolved first because every child below copies the cart's
            // deviceId and uid; a zero value counts as unset.
            if (cart.deviceId == 0) {
                cart.deviceId = SessionManager2.getDeviceId();
            }

            if (cart.uid == 0) {
                cart.uid = SessionManager2.getUid();
            }

            if (cart.appType == 0) {
                cart.appType = SessionManager2.getAppType().id;
            }

            CartSyncResponse cartUpdate = new CartSyncResponse();
            cartUpdate.cart = cart;

            if (cart.cartItems != null) {
                for (CartItem item : cart.cartItems) {
                    if (item != null) {
                        // Children inherit only unset ids. If the cart's deviceId was filled from
                        // the session as, say, 7, an item holding 0 gets 7, while an item already
                        // holding 3 keeps 3. Null entries are skipped, not removed.
                        if (item.deviceId == 0) {
                            item.deviceId = cart.deviceId;
                        }

                        if (item.uid == 0) {
                            item.uid = cart.uid;
                        }

                        // cartItemPrice is optional, so each nested write checks it for null
                        // first.
                        if (item.cartItemPrice != null && item.cartItemPrice.deviceId == 0) {
                            item.cartItemPrice.deviceId = cart.deviceId;
                        }

                        if (item.cartItemPrice != null && item.cartItemPrice.uid == 0) {
                            item.cartItemPrice.uid = cart.uid;
                        }
                    }
                }
            }

            // Items, discounts and receipt lines are attached even when the list is null; receipt
            // lines travel under the extraFees field.
            cartUpdate.items = cart.cartItems;

            if (cart.cartDiscounts != null) {
                for (CartDiscount item : cart.cartDiscounts) {
                    if (item != null) {
                        if (item.deviceId == 0) {
                            item.deviceId = cart.deviceId;
                        }
                        if (item.uid == 0) {
                            item.uid = cart.uid;
                        }
                    }
                }
            }
            cartUpdate.discounts = cart.cartDiscounts;

            if (cart.receiptLines != null) {
                for (CartReceiptLine item : cart.receiptLines) {
                    if (item != null) {
                        if (item.deviceId == 0) {
                            item.deviceId = cart.deviceId;
                        }
                        if (item.uid == 0) {
                            item.uid = cart.uid;
                        }
                    }
                }
            }
            cartUpdate.extraFees = cart.receiptLines;

            // Actions and table records are attached only when non-empty, so an empty list leaves
            // editings and tables at whatever CartSyncResponse starts with.
            if (!(cart.cartActions == null || cart.cartActions.isEmpty())) {
                for (CartAction item : cart.cartActions) {
                    if (item != null) {
                        if (item.deviceId == 0) {
                            item.deviceId = cart.deviceId;
                        }
                        if (item.uid == 0) {
                            item.uid = cart.uid;
                        }
                    }
                }
                cartUpdate.editings = cart.cartActions;
            }

            if (!(cart.orderItems == null || cart.orderItems.isEmpty())) {
                for (TableRecord item : cart.orderItems) {
                    if (item != null) {
                        if (item.uid == 0) {
                            item.uid = cart.uid;
                        }
                        if (item.deviceId == 0) {
                            item.deviceId = cart.deviceId;
                        }
                    }
                }
                cartUpdate.tables = cart.orderItems;
            }

            // The membership is copied only when present; otherwise cartMember keeps its initial
            // value.
            if (cart.membership != null) {
                cartUpdate.cartMember = cart.membership;
            }

            cartUpdates.add(cartUpdate);
        }

        CartSyncRequest request = new CartSyncRequest();
        request.carts = cartUpdates;

        return request;
    }

    /**
     * Blocking counterpart of getCartIdByVersion using the service's fetchCartIdByVersion call,
     * with the same error convention as createOrUpdateCartSync: the HTTP status on a non-2xx
     * reply, 1 on an exception.
     */
    public CartIdResponse fetchCartIdByVersionSync (long version) {
        CartIdResponse cartIdResponse = new CartIdResponse();

        CartVersionRequest request = new CartVersionRequest();
        request.version = version;

        Call<CartIdResponse> call = cartService.fetchCartIdByVersion(request);

        try {
            Response<CartIdResponse> response = call.execute();

            if (response.isSuccessful()) {
                return response.body();
            } else {
                cartIdResponse.errorCode = response.code();
                cartIdResponse.errorMessage = response.message();
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
            cartIdResponse.errorCode = 1;
            cartIdResponse.errorMessage = e.getLocalizedMessage();
        }

        return cartIdResponse;
    }

    /**
     * Blocking detail lookup for the given ids; the id list is sent as given, even if null or
     * empty, and errors follow the same codes as the other sync methods.
     */
    public CartDetailsResponse fetchCartDetailSync (List<Long> cartIds) {
        CartDetailsResponse response = new CartDetailsResponse();
        CartDetailRequest request = new CartDetailRequest();
        request.cartIds = cartIds;

        Call<CartDetailsResponse> call = cartService.fetchCartDetail(request);

        try {
            Response<CartDetailsResponse> cartDetailsResponse = call.execute();

            if (cartDetailsResponse.isSuccessful()) {
                return cartDetailsResponse.body();
            } else {
                response.errorCode = cartDetailsResponse.code();
                response.errorMessage = cartDetailsResponse.message();
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
            response.errorCode = 1;
            response.errorMessage = e.getLocalizedMessage();
        }

        return response;
    }

}
