/*
 * Gson-mapped request parameters for an order sync: a version, a list of order type codes, a
 * maximum count and an online-payment flag.
 */
package com.ixtefen.android.ocha.framework.service.order.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderSyncPayload {

    @SerializedName("order_version")
    public long orderVersion;

    @SerializedName("order_types")
    public List<Integer> orderTypes;

    @SerializedName("max_count")
    public int maxCount;

    @SerializedName("include_online_payment_order")
    public boolean includeOnlinePaymentOrder = false;

}
