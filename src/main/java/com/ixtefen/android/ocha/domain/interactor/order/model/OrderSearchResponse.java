/*
 * Search response extending BaseResponse whose orders key maps to OrderPackData from the delivery
 * model package, not to OrderBundle.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model2.OrderPackData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderSearchResponse extends BaseResponse {


    @SerializedName("orders")
    public List<OrderPackData> orders;
}
