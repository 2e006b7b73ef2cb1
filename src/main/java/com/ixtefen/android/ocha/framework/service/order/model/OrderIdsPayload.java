/*
 * Gson-mapped body that carries a list of order ids under the key order_ids.
 */
package com.ixtefen.android.ocha.framework.service.order.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderIdsPayload {

    @SerializedName("order_ids")
    public List<Long> orderIds;

}
