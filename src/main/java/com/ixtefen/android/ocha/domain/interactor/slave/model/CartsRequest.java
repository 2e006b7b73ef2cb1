package com.ixtefen.android.ocha.domain.interactor.slave.model;

import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * Carts sent between a slave and its host.
 */
public final class CartsRequest {

    @SerializedName("carts")
    private List<Cart> carts;

    public CartsRequest(List<? extends Cart> carts) {
        // Copying into a new ArrayList keeps later changes to the caller's list from showing here
        // and widens the element type to Cart; a null argument throws NullPointerException.
        this.carts = new ArrayList<>(carts);
    }

    public List<Cart> getCarts() {
        return carts;
    }
}
