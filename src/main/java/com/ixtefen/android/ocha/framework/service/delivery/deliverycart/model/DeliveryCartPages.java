/*
 * Pairs the paging cursors for the cart list and the order list, as mapped by Gson.
 */
package com.ixtefen.android.ocha.framework.service.delivery.deliverycart.model;

import com.google.gson.annotations.SerializedName;

public class DeliveryCartPages {
    @SerializedName("cart_page")
    public DeliveryPageInfo cartPage;
    @SerializedName("order_page")
    public DeliveryPageInfo orderPage;
}
