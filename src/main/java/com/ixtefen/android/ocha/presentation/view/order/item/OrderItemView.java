/*
 * Shows one order item summary with its name, quantity, total and modifier text, without the
 * point-excluded badge of the detail row. The wrapper subclass assigns the view fields after
 * inflation, so that setup must run before bind.
 */
package com.ixtefen.android.ocha.presentation.view.order.item;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.LinearLayout;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.presentation.view.order.display.OrderItemSummary;

import java.util.Locale;

public class OrderItemView extends LinearLayout {

    OcTextView nameView;
    OcTextView quantityView;
    OcTextView priceView;
    OcTextView priceModifierView;

    public OrderItemView(Context context) {
        super(context);
    }

    public void bind(OrderItemSummary item) {

        SpannableStringBuilder itemName = new SpannableStringBuilder(item.name);

        nameView.setText(itemName);

        // A quantity of one or less leaves the quantity text unchanged. Above one it reads " × n"
        // with English digits.
        if (item.quantity > 1) {
            quantityView.setText(
                    String.format(Locale.ENGLISH, "%s %d", " \u00D7", item.quantity));
        }

        priceView.setText(CurrencyFormatter.formatAmount(item.total));

        // A null modifiers string throws here, and text that is only whitespace hides the modifier
        // row.
        if (!TextUtils.isEmpty(item.modifiers.trim())) {
            priceModifierView.setVisibility(VISIBLE);
            priceModifierView.setText(item.modifiers);
        } else {
            priceModifierView.setVisibility(GONE);
        }
    }
}
