/*
 * Shows a payment method's name and amount, with an enabled state and a trailing arrow that depend
 * on refund mode.
 */
package com.ixtefen.android.ocha.presentation.view.order.item;

import android.content.Context;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.presentation.view.order.display.RefundRequest;
import com.ixtefen.android.ocha.presentation.widget.ItemViewHolder;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;

public class PaymentMethodRowView extends OcTitleContentRowView implements ItemViewHolder.ItemBinder<RefundRequest> {

    /**
     * Set through setRefund, and it must be set before bind() to affect the enabled state.
     */
    private boolean refundEnabled = false;

    public PaymentMethodRowView(Context context) {
        super(context);
    }

    @Override
    public void bind(RefundRequest item, int position) {
        setTitle(item.name);
        setContent(CurrencyFormatter.formatAmount(item.paymentValue));
        // Outside refund mode every row is enabled; in refund mode only rows with refundableValue
        // above zero are, so a fully refunded method shows no arrow.
        setEnabled(!refundEnabled || item.refundableValue.compareTo(BigDecimal.ZERO) > 0);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The right arrow appears only while the row is enabled.
        setContentDrawables(0, 0, enabled ? R.drawable.oc_ele_arrow_right : 0, 0);
    }

    public void setRefund(boolean refund) {
        refundEnabled = refund;
    }

}
