/*
 * Gson-mapped payment of an order. It holds amounts, receipt numbers, invoice and taxes, plus
 * either one method or a list of methods for multiple-method payments. Helpers classify the
 * payment by its type and state, pick methods by type, and copy fields from another payment's
 * methods matched by client id. OrderBundle reads the method statuses to decide whether a payment
 * is settled, and reads moneyTips to total tips.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentState;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.util.CartUtils;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class OrderPayment extends BaseOrder {

    @SerializedName("receipt_number")
    public String receiptNumber;

    @SerializedName("receipt_number_v2")
    public String receiptNumberV2;

    @SerializedName("state")
    public int state;

    @SerializedName("type")
    public int type;

    @SerializedName("money_to_pay")
    public BigDecimal moneyToPay;

    @SerializedName("money_collected")
    public BigDecimal moneyCollected;

    @SerializedName("money_rounding")
    public BigDecimal moneyRounding;

    @SerializedName("money_tips")
    public BigDecimal moneyTips;

    @SerializedName("note")
    public String note;

    @SerializedName("order_payment_items")
    public List<PaymentItem> items;

    /**
     * Single method; getMethodByType falls back to it, and OrderBundle checks it after the methods
     * list.
     */
    @SerializedName("order_payment_method")
    public PaymentDetails method;

    /**
     * Per-method entries; hasNonCashMethod reads these when the type is multiple method.
     */
    @SerializedName("order_payment_methods")
    public List<PaymentDetails> methods;

    @SerializedName("discounts")
    public List<PaymentDiscount> discounts;

    @SerializedName("invoice")
    public TaxInvoice taxInvoice;

    @SerializedName("taxes")
    public List<OrderCharge> taxes;

    @SerializedName("sequence")
    public int sequence;

    @SerializedName("printing_count")
    public int printingCount;

    /**
     * A refund is judged from state, not from status, and covers both partial and full refunds.
     */
    public boolean isRefunded() {
        return state == OrderPaymentState.PAY_PARTIAL_REFUND.id
                || state == OrderPaymentState.PAY_FULL_REFUND.id;
    }

    /**
     * The nine transient amounts start at zero and are left out of serialization.
     */
    public transient BigDecimal cachedAmount1 = BigDecimal.ZERO;
    public transient BigDecimal cachedAmount2 = BigDecimal.ZERO;
    public transient BigDecimal cachedAmount3 = BigDecimal.ZERO;
    public transient BigDecimal cachedAmount4 = BigDecimal.ZERO;
    public transient BigDecimal cachedAmount5 = BigDecimal.ZERO;
    public transient BigDecimal cachedAmount6 = BigDecimal.ZERO;
    public transient BigDecimal cachedAmount7 = BigDecimal.ZERO;
    public transient BigDecimal cachedAmount8 = BigDecimal.ZERO;
    public transient BigDecimal cachedAmount9 = BigDecimal.ZERO;

    /**
     * Copies only paymentStatus from the other payment's methods onto this payment's methods with
     * the same clientId. Unmatched methods keep their status, and nothing happens if either list
     * is null or empty. When the other payment repeats a clientId, the last entry wins.
     */
    public void mergeMethodStatuses(OrderPayment payment) {
        if (payment != null && payment.methods != null && !payment.methods.isEmpty()
                && methods != null && !methods.isEmpty()) {
            Map<String, PaymentDetails> map = new HashMap<>();
            for (PaymentDetails method : payment.methods) {
                map.put(method.clientId, method);
            }
            for (PaymentDetails method : methods) {
                PaymentDetails source = map.get(method.clientId);
                if (source != null) {
                    method.paymentStatus = source.paymentStatus;
                }
            }
        }
    }

    /**
     * The methods list is searched only when this payment's own type equals the requested type.
     * Otherwise, or when no method matches, the single method field is returned, which may be
     * null. E.g. a multiple-method payment asked for cash returns method without scanning methods.
     */
    public PaymentDetails getMethodByType(int paymentType) {
        if (methods != null && type == paymentType) {
            for (PaymentDetails m : methods) {
                if (m.type == paymentType) {
                    return m;
                }
            }
        }

        return method;
    }

    /**
     * The checks run in order. A type accepted by CartUtils.isAirpayBscOrDynamic gives false, and
     * a single cash payment gives false. A multiple-method payment gives true only if some method
     * is not cash, and any other single type gives true.
     */
    public boolean hasNonCashMethod() {
        if (CartUtils.isAirpayBscOrDynamic(type)) {
            return false;
        }

        boolean isMp = isMultipleMethod();
        if (!isMp && type == OrderPaymentType.PAY_CASH.id) {
            return false;
        }

        if (isMp) {
            for ( PaymentDetails d : methods ) {
                if ( d.type != OrderPaymentType.PAY_CASH.id ) {
                    return true;
                }
            }
            return false;
        }

        return true;
    }

    public boolean isMultipleMethod() {
        return type == OrderPaymentType.MULTIPLE_METHOD.id;
    }

    /**
     * Keeps every method except point methods; a null methods list gives null.
     */
    public List<PaymentDetails> getEnabledMethods() {
        if (methods == null) {
            return null;
        }

        List<PaymentDetails> list = new ArrayList<>();
        for ( PaymentDetails m : methods ) {
            if (m.type != OrderPaymentType.PAY_POINT.id) {
                list.add(m);
            }
        }
        return list;
    }

    /**
     * Copies only paymentLabel from the source's methods onto this payment's methods with the same
     * clientId. Other fields and unmatched methods stay as they were, and an empty or null list on
     * either side makes it a no-op.
     */
    public void copyMethodAmounts(OrderPayment source) {
        if (source.methods != null && !source.methods.isEmpty()
                && this.methods != null && !this.methods.isEmpty()) {
            Map<String, PaymentDetails> map = new HashMap<>();
            for (PaymentDetails method : source.methods) {
                map.put(method.clientId, method);
            }
            for (PaymentDetails method : this.methods) {
                PaymentDetails refund = map.get(method.clientId);
                if (refund != null) {
                    method.paymentLabel = refund.paymentLabel;
                }
            }
        }
    }

    /**
     * Returns the first point method, or null; getEnabledMethods leaves these out.
     */
    public PaymentDetails getPointMethod() {
        if (methods != null) {
            for ( PaymentDetails d : methods ) {
                if ( d.type == OrderPaymentType.PAY_POINT.id ) {
                    return d;
                }
            }
        }

        return null;
    }
}
