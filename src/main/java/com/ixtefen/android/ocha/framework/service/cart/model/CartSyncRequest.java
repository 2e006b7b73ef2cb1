/*
 * Body for the cart update call; each element is a full cart pack, the same type the replies use.
 */
package com.ixtefen.android.ocha.framework.service.cart.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartSyncResponse;

public class CartSyncRequest {
    @SerializedName("carts")
    public List<CartSyncResponse> carts;
}
