/*
 * Gson-mapped body that carries order bundles, an optional receipt count and a flag serialized as
 * to_delete_cart.
 */
package com.ixtefen.android.ocha.framework.service.order.model;

import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderPacksToDeletePayload {

    @SerializedName("order_packs")
    public List<OrderBundle> orderPacks;
    @SerializedName("receipt_count")
    public Integer receiptCount;
    @SerializedName("to_delete_cart")
    public boolean toDeleteCart;

}
