/*
 * Gson-mapped body that carries order bundles under order_packs, plus a receipt count and an
 * update type.
 */
package com.ixtefen.android.ocha.framework.service.order.model;

import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderPacksPayload {

    @SerializedName("order_packs")
    public List<OrderBundle> orderPacks;
    @SerializedName("receipt_count")
    public Integer receiptCount;
    @SerializedName("update_type")
    public int updateType;

}
