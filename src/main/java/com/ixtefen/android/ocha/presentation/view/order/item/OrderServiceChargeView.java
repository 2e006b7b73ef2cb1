/*
 * Shows one service charge as a title-content row, with the charge name as the title and its
 * formatted value as the content.
 */
package com.ixtefen.android.ocha.presentation.view.order.item;

import android.content.Context;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.TitleContentQtyView;
import com.ixtefen.android.ocha.presentation.view.order.display.ChargeRow;

public class OrderServiceChargeView extends TitleContentQtyView {

    public OrderServiceChargeView(Context context) {
        super(context);
    }

    public void bind(ChargeRow charge) {
        setTitle(charge.getName());
        // No sign is added here, so the value appears exactly as the formatter returns it.
        setContent(CurrencyFormatter.formatAmount(charge.getValue()));
    }
}
