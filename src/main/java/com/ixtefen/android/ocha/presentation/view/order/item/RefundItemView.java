/*
 * Shows one refund as a reason, a badge with the payment method label, a date and a negative
 * amount. Its four text fields are assigned by RefundItemViewInjector, so bindRefund must only run
 * on an instance from RefundItemViewInjector.create.
 */
package com.ixtefen.android.ocha.presentation.view.order.item;

import android.content.Context;
import android.text.Spannable;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.util.DateUtils;
import com.ixtefen.android.ocha.commonui.util.PaymentLabels;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.BadgeSpan;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderRefund;
import com.ochapos.manager.th.R;

/**
 * Order payment refund widget
 *
 */
public class RefundItemView extends RelativeLayout {

    // views are bound by RefundItemViewInjector
    OcTextView reasonText;
    OcTextView tagText;
    OcTextView dateText;
    OcTextView amountText;

    public RefundItemView(Context context) {
        super(context);
    }


    public void bindRefund(OrderRefund orderRefund) {
        final Context context = getContext();

        String reason;
        // Fixed refund types use localized labels, REFUND_OTHER shows the free-text reason stored
        // on the refund, and any other type shows nothing.
        switch (orderRefund.getRefundType()) {
            case REFUND_ACCIDENTAL_CHARGE:
                reason = context.getString(R.string.oc_label_accidental_charge);
                break;

            case REFUND_CANCELED_ORDER:
                reason = context.getString(R.string.oc_label_canceled_order);
                break;

            case REFUND_RETURNED_GOODS:
                reason = context.getString(R.string.oc_label_returned_goods);
                break;

            case REFUND_OTHER:
                reason = orderRefund.reason;
                break;
            default:
                reason = "";
        }
        reasonText.setText(reason);

        // The label is requested with its extra option set to true and padded with a space on each
        // side; the span covers the whole padded string, so the badge includes that padding.
        String paymentLabel = PaymentLabels.getPaymentLabelWithOptions(context, UiUtils.isPosAvailable(), orderRefund.paymentType, true);
        paymentLabel = " " + paymentLabel + " ";
        Spannable span = Spannable.Factory.getInstance().newSpannable(paymentLabel);
        int color = ContextCompat.getColor(context, R.color.oc_text_dark_70);
        span.setSpan(new BadgeSpan(context, color), 0, paymentLabel.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tagText.setText(span, TextView.BufferType.SPANNABLE);

        // clientTime is treated as seconds and multiplied by 1000L to give the milliseconds that
        // formatDate receives; the long factor keeps the product in long arithmetic.
        final String refundTime = DateUtils.formatDate(com.ixtefen.android.ocha.presentation.helper.UiUtils.DATE_TIME_FORMAT, orderRefund.clientTime * 1000L);
        dateText.setText(refundTime);

        final String refundValue = CurrencyFormatter.formatAmount(orderRefund.refundedValue);
        // The amount is prefixed with a minus to read as money returned, matching the refund
        // header in OrderPaymentView.
        amountText.setText("- " + refundValue);
    }
}
