/*
 * Extends CartRepository with synchronous writes for carts, cart items and cart item records,
 * given as Cart or CartSyncResponse lists, plus a status update for one cart by its id.
 */
package com.ixtefen.android.ocha.domain.interactor.slave.repo;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.cart.repository.CartRepository;

import java.util.List;

public interface SlaveCartRepository extends CartRepository {
    void saveCarts2(List<? extends Cart> carts);

    void updateSlaveStatus(String cartId, int status);

    void saveCartItemRecords(List<? extends CartSyncResponse> items);

    void saveCartItems(List<? extends CartSyncResponse> carts);
}
