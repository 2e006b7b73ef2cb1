/*
 * Response body extending BaseResponse with the OrderBundle list found under the orders key.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderListResponse extends BaseResponse {

    @SerializedName("orders")
    public List<OrderBundle> orders;
}
