package com.ixtefen.android.ocha.domain.interactor.kitchenprint2;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;

/**
 * A cart line as an iOS terminal sends it in a kitchen print request.
 */
public class RequestCartItem {
    /**
     * Gson fills this from the cartItem key; it stays null when the key is missing.
     */
    @SerializedName("cartItem")
    private CartItem cartItem;

    /** The line as a cart item. */
    public CartItem getQuantityFactor() {
        return cartItem;
    }
}
