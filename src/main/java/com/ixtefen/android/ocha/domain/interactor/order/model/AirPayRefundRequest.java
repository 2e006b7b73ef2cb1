/*
 * Wraps one refund under the refund key, so Gson sends it as a nested JSON object.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the e-payment refund request.
 */
public class AirPayRefundRequest {

    @SerializedName("refund")
    public OrderRefund refund;

    public AirPayRefundRequest(OrderRefund refund) {
        this.refund = refund;
    }
}
