/*
 * Body for the cart detail call: the ids of the carts to fetch.
 */
package com.ixtefen.android.ocha.framework.service.cart.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class CartDetailRequest {
    @SerializedName("cart_ids")
    public List<Long> cartIds;
}
