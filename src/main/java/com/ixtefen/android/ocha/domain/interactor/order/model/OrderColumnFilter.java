/*
 * Column filter inside an OrderQuery, where each list names the allowed values for one column
 * under its JSON key. All fields start null, and by default Gson leaves null fields out of its
 * output.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderColumnFilter {
    @SerializedName("order_id_list")
    public List<Long> orderIds;

    @SerializedName("uid_list")
    public List<Long> uids;

    @SerializedName("status_list")
    public List<Integer> statuses;

    @SerializedName("dine_type_list")
    public List<Integer> dineTypes;

    @SerializedName("payment_status_list")
    public List<Integer> paymentStatuses;

    @SerializedName("refund_status_list")
    public List<Integer> refundStatuses;

    @SerializedName("payment_type_list")
    public List<Integer> paymentTypes;

    @SerializedName("txn_update_status_list")
    public List<Integer> txnUpdateStatuses;
}
