/*
 * Refund record read and written by Gson, extending BaseOrder. getRefundType maps the stored
 * integer type to an OrderRefundType constant by comparing ids.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderRefundType;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

public class OrderRefund extends BaseOrder {

    @SerializedName("type")
    public int type;

    @SerializedName("reason")
    public String reason;

    @SerializedName("refunded_value")
    public BigDecimal refundedValue;

    @SerializedName("order_cid")
    public String orderId;

    @SerializedName("payment_cid")
    public String paymentId;

    @SerializedName("payment_type")
    public int paymentType;

    @SerializedName("payment_method_cid")
    public String methodCid;

    @SerializedName("uid")
    public long uid;

    @SerializedName("device_id")
    public long deviceId;

    @SerializedName("client_time")
    public long clientTime;

    /**
     * This field hides BaseOrder.status and maps to refund_status. setStatus and statusContains,
     * inherited from BaseOrder, still read and write the parent's status key.
     */
    @SerializedName("refund_status")
    public int status;

    public OrderRefund() {
    }

    public OrderRefundType getRefundType() {
        // Checks the four known ids in order, and the first match wins.
        if (type == OrderRefundType.REFUND_RETURNED_GOODS.id) {
            return OrderRefundType.REFUND_RETURNED_GOODS;
        } else if (type == OrderRefundType.REFUND_ACCIDENTAL_CHARGE.id) {
            return OrderRefundType.REFUND_ACCIDENTAL_CHARGE;
        } else if (type == OrderRefundType.REFUND_CANCELED_ORDER.id) {
            return OrderRefundType.REFUND_CANCELED_ORDER;
        } else if (type == OrderRefundType.REFUND_OTHER.id) {
            return OrderRefundType.REFUND_OTHER;
        } else {
            // Any id equal to none of the four checked constants returns REFUND_NA.
            return OrderRefundType.REFUND_NA;
        }
    }
}
