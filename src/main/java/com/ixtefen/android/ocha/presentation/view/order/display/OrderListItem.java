/*
 * Holds what one order row in a sticky-header list shows: time, total, receipt number, payment
 * labels and the voided, refunded and split flags. A row is built either from an order summary or
 * from an order record. Payment labels go into a set, so a repeated method appears once, and
 * cash-only payments leave the set empty. setOrderRecord can later swap in a record and recompute
 * the flags, while time, total, labels and receipt number stay as they were.
 */
package com.ixtefen.android.ocha.presentation.view.order.display;

import android.content.Context;

import com.ixtefen.android.ocha.commonui.util.PaymentLabels;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.StickyHeaderAdapter;
import com.ixtefen.android.ocha.commonui.widget.stickyheader.StickyHeaderItem;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.model2.OrderSummary;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderPaymentType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderPayment;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OrderListItem extends StickyHeaderItem {
    /**
     * Distinct localized labels for the payment methods; empty when cash is the only method.
     */
    public Set<String> paymentLabels = new HashSet<>();
    private OrderInfo orderRecord;
    private OrderSummary order;
    private long clientTime;
    private BigDecimal total;
    private String receiptNumber;
    public boolean split;
    private boolean voided;
    private boolean refunded;
    private int paymentCount;

    /**
     * A summary-based row uses the pickup time, the payable amount and the provider reference
     * code; the record stays null, the flags false and the payment count zero.
     */
    public OrderListItem(OrderSummary order, Context context) {
        this.order = order;
        clientTime = order.getPickupTime();
        total = order.getMoneyPayable();
        receiptNumber = String.valueOf(order.getProviderReferenceCode());

        List<OrderPayment> orderPayments = order.getPayments();

        if (orderPayments != null && !orderPayments.isEmpty()) {
            // A single cash payment adds no label.
            if (orderPayments.size() == 1 && orderPayments.get(0).type == OrderPaymentType.PAY_CASH.id) {

            } else {
                for (int i = 0, count = orderPayments.size(); i < count; i++) {
                    OrderPayment orderPayment = orderPayments.get(i);
                    String label = PaymentLabels.getPaymentLabelWithOptions(OchaManagerApp.getInstance().getLocalizedContext(), UiUtils.isPosAvailable(), orderPayment.type, true);
                    paymentLabels.add(label);
                }

                // When every payment resolves to the same label and that label is the cash label,
                // the set is cleared.
                if (paymentLabels.size() > 0 && paymentLabels.size() == 1) {
                    String label = paymentLabels.iterator().next();
                    if (context.getString(R.string.oc_label_cash).equals(label)) {
                        paymentLabels.clear();
                    }
                }
            }
        }
    }

    /**
     * Leaves split false when order.bundle is null.
     */
    public OrderListItem(OrderInfo order, Context context) {
        // total starts at zero and stays there unless the bundle and its payments list exist.
        orderRecord = order;
        total = BigDecimal.ZERO;
        clientTime = order.clientTime;
        // Status is a bit set, and any overlap with the voided bit marks the row voided.
        voided = (order.status & OrderStatus.ORDER_STATUS_VOIDED.id) > 0;
        // split here records whether the bundle has a pending refund.
        split = order.bundle != null && order.bundle.getPendingRefund() != null;
        if (order.bundle != null) {
            refunded = order.statusContains(OrderStatus.ORDER_STATUS_REFUNDED);
            if (order.bundle.payments != null) {
                List<OrderPayment> payments = order.bundle.getActivePayments();

                paymentCount = payments.size();
                if (paymentCount == 1) {
                    // A receipt number is set only when there is exactly one active payment;
                    // otherwise it stays null.
                    receiptNumber = payments.get(0).receiptNumberV2;
                }
                // A single payment made with several methods gets the one split label instead of a
                // label per method.
                if (paymentCount == 1 && payments.get(0).isMultipleMethod()) {
                    paymentLabels.add(context.getString(R.string.oc_label_split));
                } else {
                    if (paymentCount == 1 && payments.get(0).type == OrderPaymentType.PAY_CASH.id) {

                    } else {
                        for (int i = 0; i < paymentCount; i++) {
                            OrderPayment orderPayment = payments.get(i);
                            String label = PaymentLabels.getPaymentLabelWithOptions(OchaManagerApp.getInstance().getLocalizedContext(), UiUtils.isPosAvailable(), orderPayment.type, true);
                            paymentLabels.add(label);
                        }

                        if (paymentLabels.size() > 0 && paymentLabels.size() == 1) {
                            String label = paymentLabels.iterator().next();
                            if (context.getString(R.string.oc_label_cash).equals(label)) {
                                paymentLabels.clear();
                            }
                        }
                    }
                }
            }

            if (order.bundle != null && order.bundle.payments != null) {
                List<OrderPayment> orderPayments = order.bundle.getActivePayments();
                if (orderPayments != null) {
                    // The row total is the sum of moneyToPay over active payments.
                    for (OrderPayment payment : orderPayments) {
                        total = total.add(payment.moneyToPay);
                    }
                }
            }
        }
    }

    /**
     * Needs a record with a non-null bundle; voided and refunded come from status bits, and split
     * from the pending refund.
     */
    public void setOrderRecord(OrderInfo orderRecord) {
        this.orderRecord = orderRecord;
        voided = (orderRecord.status & OrderStatus.ORDER_STATUS_VOIDED.id) > 0;
        refunded = (orderRecord.status & OrderStatus.ORDER_STATUS_REFUNDED.id) > 0;
        split = orderRecord.bundle.getPendingRefund() != null;
    }

    public BigDecimal getTotal() {
        return total;
    }

    public String getReceiptNumber() {
        return receiptNumber;
    }

    public long getClientTime() {
        return clientTime;
    }

    public boolean isVoided() {
        return voided;
    }

    public boolean isRefunded() {
        return refunded;
    }

    public int getPaymentCount() {
        return paymentCount;
    }

    public OrderInfo getOrderRecord() {
        return orderRecord;
    }

    public OrderSummary getOrder() {
        return order;
    }

    @Override
    public int getLayoutId(StickyHeaderAdapter adapter) {
        return R.layout.ocha_item_order;
    }

    @Override
    public boolean isSelectable() {
        return true;
    }
}
