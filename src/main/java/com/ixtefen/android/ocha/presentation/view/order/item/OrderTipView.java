/*
 * Shows one PaymentRow as a title-content row, with the row's label as the title and its formatted
 * value as the content.
 */
package com.ixtefen.android.ocha.presentation.view.order.item;

import android.content.Context;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.TitleContentQtyView;
import com.ixtefen.android.ocha.presentation.view.order.display.PaymentRow;

public class OrderTipView extends TitleContentQtyView {

    public OrderTipView(Context context) {
        super(context);
    }

    public void bind(PaymentRow paymentRow) {

        setTitle(paymentRow.getLabel());
        // The amount is shown exactly as formatted, with no sign added, unlike the discount rows.
        setContent(CurrencyFormatter.formatAmount(paymentRow.getValue()));

    }
}
