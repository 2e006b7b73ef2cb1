/*
 * Shows one DiscountRow as a title-content row, with its name as the title and its formatted
 * value, led by a minus sign, as the content.
 */
package com.ixtefen.android.ocha.presentation.view.order.item;

import android.content.Context;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.TitleContentQtyView;
import com.ixtefen.android.ocha.presentation.view.order.display.DiscountRow;

public class OrderSurchargeView extends TitleContentQtyView {
    public OrderSurchargeView(Context context) {
        super(context);
    }

    public void bind(DiscountRow discountRow) {
        setTitle(discountRow.getDiscountName());
        // The minus sign is plain text added before the formatted amount, and the value itself is
        // passed to the formatter as stored.
        setContent("- " + CurrencyFormatter.formatAmount(discountRow.getDiscountValue()));
    }
}
