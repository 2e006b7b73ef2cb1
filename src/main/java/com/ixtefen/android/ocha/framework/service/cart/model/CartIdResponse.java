package com.ixtefen.android.ocha.framework.service.cart.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

/**
 * Ids and versions of the shop's carts, as cart entities without items.
 */
public class CartIdResponse extends BaseResponse {
    /**
     * Server data version of this reply. The host stores it only when it is higher than its own.
     */
    @SerializedName("version")
    public long version;
    @SerializedName("carts")
    public List<Cart> carts;
}
