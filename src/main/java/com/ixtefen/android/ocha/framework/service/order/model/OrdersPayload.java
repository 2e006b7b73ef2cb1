/*
 * Gson-mapped list of orders with an order version that stays null when the JSON omits it.
 */
package com.ixtefen.android.ocha.framework.service.order.model;

import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrdersPayload {

    @SerializedName("orders")
    public List<OrderInfo> orders;

    @SerializedName("order_version")
    public Long orderVersion;

}
