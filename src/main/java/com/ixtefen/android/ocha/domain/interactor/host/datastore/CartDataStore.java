/*
 * Synchronous storage contract for cart items and carts. Items can be saved, removed, or looked up
 * by client id or numeric id. Whole carts load either locally or from the server for a given cart
 * id, and each load returns a flag paired with the item list. The nested helper fills in a default
 * cart id before handing the call to the implementation's loadCartFromServer.
 */
package com.ixtefen.android.ocha.domain.interactor.host.datastore;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartSyncResponse;

import java.util.List;

public interface CartDataStore {

    List<CartSyncResponse> removeItems(List<? extends CartSyncResponse> cartItems);

    CartSyncResponse findItem(String cartItemClientId);

    List<CartSyncResponse> saveItems(List<? extends CartSyncResponse> items);

    List<CartSyncResponse> getItemsByIds(List<Long> cartItemIds);

    /**
     * Carts
     */
    List<Cart> getCarts();

    Cart findCart(String clientId);

    kotlin.Pair<Boolean, List<CartSyncResponse>> loadLocalCart();

    kotlin.Pair<Boolean, List<CartSyncResponse>> loadCartFromServer(long cartId);

    /**
     * Default arguments
     */
    public static final class CartDataStoreDefaults {
        /**
         * A non-null obj throws before anything else. Bit 1 of i marks the cart id as omitted, so
         * mask 1 with j 42 becomes loadCartFromServer(0), while mask 0 keeps 42.
         */
        public static kotlin.Pair loadCartFromServer(CartDataStore cartDataStore, long j, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: loadCartFromServer");
            }
            if ((i & 1) != 0) {
                j = 0;
            }
            return cartDataStore.loadCartFromServer(j);
        }
    }
}
