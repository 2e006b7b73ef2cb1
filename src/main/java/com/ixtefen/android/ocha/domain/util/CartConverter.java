/*
 * Builds one CartSyncResponse per Cart, in input order, linking the cart and its discounts. The
 * item, action, order-item and receipt-line lists are copied only when non-empty, and membership
 * only when present, so otherwise those response fields keep their defaults.
 */
package com.ixtefen.android.ocha.domain.util;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartSyncResponse;

import java.util.ArrayList;
import java.util.List;

public class CartConverter {

    public static List<CartSyncResponse> toCartItems(List<Cart> carts) {
        final List<CartSyncResponse> result = new ArrayList<>();
        // A null carts list throws NullPointerException here.
        for (Cart cart : carts) {
            final CartSyncResponse cartItem = new CartSyncResponse();
            cartItem.cart = cart;
            // Discounts are copied unconditionally, even when null or empty, unlike the lists
            // below.
            cartItem.discounts = cart.cartDiscounts;
            if (cart.cartItems != null && !cart.cartItems.isEmpty()) {
                cartItem.items = cart.cartItems;
            }
            if (cart.cartActions != null && !cart.cartActions.isEmpty()) {
                cartItem.editings = cart.cartActions;
            }
            if (cart.orderItems != null && !cart.orderItems.isEmpty()) {
                cartItem.tables = cart.orderItems;
            }
            if (cart.membership != null) {
                cartItem.cartMember = cart.membership;
            }
            if (cart.receiptLines != null && !cart.receiptLines.isEmpty()) {
                cartItem.extraFees = cart.receiptLines;
            }
            result.add(cartItem);
        }
        return result;
    }

}
