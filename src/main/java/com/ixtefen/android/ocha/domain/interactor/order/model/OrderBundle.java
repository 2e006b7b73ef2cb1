/*
 * Gathers one order as Gson delivers it (header, detail, items, charges, payments, refunds, tables
 * and member) and derives figures from those lists. The refund helpers read refund status ids:
 * getRefundedTotal sums every refund that is not pending or failed, getSucceededRefunds keeps only
 * succeeded ones and getPendingRefund finds the first pending one. getActivePayments joins
 * payments to refunds by payment client id and uses isPaymentSettled to read method statuses.
 * getTips and getSelectedTable memoize into transient fields, which are not serialized.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentMethodRefundStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentMethodStatus;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.membership.model.OrderMemberData;
import com.ixtefen.android.ocha.domain.interactor.table.model.AreaTableSummary;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderBundle implements Serializable {
    @SerializedName("order")
    public OrderInfo order;

    @SerializedName("detail")
    public OrderDetail detail;
    @SerializedName("items")
    public List<OrderItem> items;
    @SerializedName("taxes")
    public List<OrderTax> taxes;
    @SerializedName("discounts")
    public List<OrderDiscount> discounts;
    @SerializedName("extra_fees")
    public List<OrderExtraFee> extraFees;
    @SerializedName("payments")
    public List<OrderPayment> payments;
    @SerializedName("refunds")
    public List<OrderRefund> refunds;
    @SerializedName("tables")
    public List<AreaTableSummary> tables;
    @SerializedName("voided")
    public OrderSyncInfo voided;
    @SerializedName("order_member")
    public OrderMemberData member;

    /**
     * Memo for getSelectedTable; it is set only when an enabled table is found.
     */
    private transient AreaTableSummary cachedTable;
    /**
     * Memo for getTips; null means the sum has not been computed yet.
     */
    private transient BigDecimal cachedTips;
    /**
     * Starts at zero and, being transient, is left out of serialization.
     */
    public transient BigDecimal cachedRefundTotal = BigDecimal.ZERO;

    /**
     * Sums refundedValue over refunds whose status is neither pending nor failed; e.g. a succeeded
     * 100 plus a pending 40 gives 100. A null or empty refund list gives zero.
     */
    public BigDecimal getRefundedTotal() {
        BigDecimal refundTotal = BigDecimal.ZERO;
        if (refunds != null && !refunds.isEmpty()) {
            for (OrderRefund refund : refunds) {
                if (refund.status != OrderPaymentMethodRefundStatus.STATUS_PENDING.id
                        && refund.status != OrderPaymentMethodRefundStatus.STATUS_FAILED.id) {
                    refundTotal = refundTotal.add(refund.refundedValue);
                }
            }
        }
        return refundTotal;
    }

    /**
     * Stricter than getRefundedTotal: only the succeeded status is kept, so another non-pending,
     * non-failed status is counted there but not listed here. Returns a new list, which is empty
     * when there are no refunds.
     */
    public List<OrderRefund> getSucceededRefunds() {
        List<OrderRefund> list = new ArrayList<>();
        if (refunds != null && !refunds.isEmpty()) {
            for (OrderRefund refund : refunds) {
                if (refund.status == OrderPaymentMethodRefundStatus.STATUS_SUCCEEDED.id) {
                    list.add(refund);
                }
            }
        }
        return list;
    }

    /**
     * Adds moneyTips of each payment, skipping null tips, and caches the sum on the first call.
     * Payments changed afterwards are not reflected, because the cached sum is returned from then
     * on.
     */
    public BigDecimal getTips() {
        if (cachedTips == null) {
            cachedTips = BigDecimal.ZERO;
            if (payments != null && !payments.isEmpty()) {
                for (OrderPayment payment : payments) {
                    if (payment.moneyTips != null) {
                        cachedTips = cachedTips.add(payment.moneyTips);
                    }
                }
            }
        }
        return cachedTips;
    }

    /**
     * Returns the first enabled table and caches it. When no table is enabled the cache stays
     * null, so the list is scanned again on each call and null is returned.
     */
    public AreaTableSummary getSelectedTable() {
        if (cachedTable != null) {
            return cachedTable;
        } else {
            if (tables == null || tables.isEmpty()) {
                return null;

            } else {
                for (AreaTableSummary table : tables) {
                    if (table.enabled) {
                        cachedTable = table;
                        break;
                    }
                }
                return cachedTable;
            }
        }
    }

    /**
     * True as soon as one payment has a tax invoice with a non-empty number; null payments give
     * false.
     */
    public boolean hasTaxInvoice() {
        if (payments != null) {
            for (OrderPayment payment : payments) {
                if (payment.taxInvoice != null
                        && StringUtils.isNotEmpty(payment.taxInvoice.taxInvoiceNo)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Check if this payment is already created as an {@link OrderPayment}.
     */
    public boolean hasPayment(int type, String paymentCid) {
        if ( payments != null ) {
            for ( OrderPayment payment : payments ) {
                // Both the payment client id and the type must match; a payment with the same id
                // but another type does not count.
                if ( payment.clientId.equals(paymentCid) && payment.type == type ) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * Collects the enabled payments that are default, have a refund, or are settled
     * while refunded, paying or voided.
     */
    public List<OrderPayment> getActivePayments() {
        List<OrderPayment> activePayments = new ArrayList<>();

        if ( payments != null ) {
            // build a Map of refunds - payment cid => refund status
            Map<String, Integer> statuses = new HashMap<>();
            // Only whether a refund exists is used below; when several refunds share a payment id,
            // the last one's status is the one kept.
            if ( refunds != null ) {
                for ( OrderRefund refund : refunds ) {
                    statuses.put(refund.paymentId, refund.status);
                }
            }

            // Every branch requires payment.enabled, so disabled payments are never returned. A
            // non-default payment needs either a refund of any status, or a settled method while
            // it is refunded, paying or voided.
            for ( OrderPayment payment : payments ) {
                if (payment.enabled && payment.status == OrderStatus.ORDER_STATUS_DEFAULT.id ) {
                    // if payment status is default, it must be active
                    activePayments.add(payment);

                } else {
                    // if payment has refund, check payment status instead
                    Integer refundStatus = statuses.get(payment.clientId);

                    if ( payment.enabled && refundStatus != null ) {
                        // has a refund
                        activePayments.add(payment);

                    } else if (payment.enabled && payment.statusContains(OrderStatus.ORDER_STATUS_REFUNDED) &&
                            isPaymentSettled(payment)) {
                        // refunded payment whose method is settled
                        activePayments.add(payment);

                    } else if ((payment.statusContains(OrderStatus.ORDER_STATUS_PAYING) ||
                                    payment.statusContains(OrderStatus.ORDER_STATUS_VOIDED))
                            && payment.enabled && isPaymentSettled(payment)) {
                        // paying or voided payment whose method is settled
                        activePayments.add(payment);
                    }
                }
            }
        }

        return activePayments;
    }

    /**
     * A payment is settled when a method has the succeeded or not-applicable status. The methods
     * list is checked first; if none of its entries qualifies, the single method field decides.
     * With neither present the payment is not settled.
     */
    private boolean isPaymentSettled(OrderPayment payment) {

        if (payment.methods != null) {
            for (PaymentDetails paymentDetails : payment.methods) {
                if (paymentDetails.paymentStatus == OrderPaymentMethodStatus.STATUS_SUCCEEDED.id ||
                        paymentDetails.paymentStatus == OrderPaymentMethodStatus.STATUS_NA.id) {
                    return true;
                }
            }

        }

        if (payment.method != null) {

            return payment.method.paymentStatus == OrderPaymentMethodStatus.STATUS_SUCCEEDED.id ||
                    payment.method.paymentStatus == OrderPaymentMethodStatus.STATUS_NA.id;
        }

        return false;
    }

    /** A pack carrying a refund that is still pending; the host handles it asynchronously. */
    public boolean isRefund() {
        return getPendingRefund() != null;
    }

    /**
     * Returns the first pending refund in list order, or null; isRefund depends on this.
     */
    public OrderRefund getPendingRefund() {
        if (refunds != null) {
            for (OrderRefund r : refunds) {
                if (r.status == OrderPaymentMethodRefundStatus.STATUS_PENDING.id) {
                    return r;
                }
            }
        }

        return null;
    }

    /**
     * Matches on the refund's own clientId, not on the paymentId that getActivePayments uses. The
     * first match wins, and null is returned when nothing matches.
     */
    public OrderRefund getRefundByClientId(String clientId) {
        if (refunds != null) {
            for (OrderRefund r : refunds) {
                if (r.clientId.equals(clientId)) {
                    return r;
                }
            }
        }

        return null;
    }

}
