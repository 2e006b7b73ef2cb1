/*
 * Gson model of a payment status update for an online order, whose private fields have no setters
 * here and are filled by deserialization. Only the status, order id and payment method have
 * getters. equals and hashCode both cover all seven fields, so two updates match only when every
 * value agrees. toString prints the fields under shorter labels.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

import kotlin.jvm.internal.Intrinsics;

public final class OnlinePaymentUpdate {

    @SerializedName("receipt_number_v2")
    private String receiptNumberV2;

    @SerializedName("money_to_pay")
    private BigDecimal moneyToPay;

    @SerializedName("payment_status")
    private int paymentStatus;

    @SerializedName("payment_message")
    private String paymentMessage;

    @SerializedName("payment_message_localize")
    private String paymentMessageLocalize;

    @SerializedName("order_id")
    private long orderId;

    /**
     * Same PaymentDetails type as OrderPayment.method, so equality of this field relies on that
     * type's equals.
     */
    @SerializedName("order_payment_method")
    private PaymentDetails orderPaymentMethod;

    public final int getPaymentStatus() {
        return paymentStatus;
    }

    public final long getOrderId() {
        return orderId;
    }

    public final PaymentDetails getOrderPaymentMethod() {
        return orderPaymentMethod;
    }

    /**
     * Identity gives true at once; otherwise the other object must be an OnlinePaymentUpdate and
     * each of the seven fields must match, with Intrinsics.areEqual treating two nulls as equal. A
     * field added here must also go into hashCode so that equal objects keep equal hashes.
     */
    public boolean equals(Object o) {
        if(this != o) {
            if(!(o instanceof OnlinePaymentUpdate)) {
                return false;
            }

            OnlinePaymentUpdate other = (OnlinePaymentUpdate)o;
            if(this.paymentStatus != other.paymentStatus) {
                return false;
            }

            if(!Intrinsics.areEqual(this.paymentMessage, other.paymentMessage)) {
                return false;
            }

            if(!Intrinsics.areEqual(this.paymentMessageLocalize, other.paymentMessageLocalize)) {
                return false;
            }

            if(this.orderId != other.orderId) {
                return false;
            }

            if(!Intrinsics.areEqual(this.orderPaymentMethod, other.orderPaymentMethod)) {
                return false;
            }

            if(!Intrinsics.areEqual(this.receiptNumberV2, other.receiptNumberV2)) {
                return false;
            }

            if(!Intrinsics.areEqual(this.moneyToPay, other.moneyToPay)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Folds the same seven fields in the same order as equals, using the 31-multiplier scheme:
     * ((statusHash * 31 + messageHash) * 31 + messageLocalizeHash) and so on.
     */
    public int hashCode() {
        int statusHash = Integer.hashCode(this.paymentStatus);
        int messageHash = this.paymentMessage.hashCode();
        int messageLocalizeHash = this.paymentMessageLocalize.hashCode();
        int orderIdHash = Long.hashCode(this.orderId);
        return (((((statusHash * 31 + messageHash) * 31 + messageLocalizeHash) * 31 + orderIdHash) * 31 + this.orderPaymentMethod.hashCode()) * 31 + this.receiptNumberV2.hashCode()) * 31 + this.moneyToPay.hashCode();
    }

    /**
     * Labels differ from the field names: orderId prints as orderCid, receiptNumberV2 as refNumber
     * and moneyToPay as amount.
     */
    public String toString() {
        return "OnlinePaymentUpdate(status=" + this.paymentStatus + ", message=" + this.paymentMessage + ", messageLocalize=" + this.paymentMessageLocalize + ", orderCid=" + this.orderId + ", orderPaymentMethod=" + this.orderPaymentMethod + ", refNumber=" + this.receiptNumberV2 + ", amount=" + this.moneyToPay + ")";
    }
}
