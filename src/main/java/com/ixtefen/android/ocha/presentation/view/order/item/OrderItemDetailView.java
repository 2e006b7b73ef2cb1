/*
 * Shows one order line item with its name, quantity, price, modifiers and an optional
 * point-excluded badge. This class never assigns its view fields, and they must be set before bind
 * is called; the wrapper subclass inflates the layout and assigns them. Each call to bind shows or
 * hides the badge and the modifier row again, based on the item passed in.
 */
package com.ixtefen.android.ocha.presentation.view.order.item;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.BadgeSpan;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.presentation.view.order.display.OrderItemDisplay;
import com.ochapos.manager.th.R;

import java.util.Locale;

public class OrderItemDetailView extends LinearLayout {

    OcTextView nameView;
    OcTextView quantityView;
    OcTextView pointExcludedView;
    OcTextView priceView;
    OcTextView priceModifierView;

    public OrderItemDetailView(Context context) {
        super(context);
    }

    public void bind(OrderItemDisplay item) {

        SpannableStringBuilder itemName = new SpannableStringBuilder(item.name);

        nameView.setText(itemName);

        // Quantity is shown only when it is above one, as a multiplication sign and the number;
        // for example, 3 gives " × 3". The English locale keeps the digits Western.
        if (item.quantity > 1) {
            quantityView.setText(
                    String.format(Locale.ENGLISH, "%s %d", " \u00D7", item.quantity));
        }

        // Point Excluded Item Label
        if (item.rewardable) {
            // The badge is shown when rewardable is true. Its whole text carries a BadgeSpan
            // coloured with oc_text_light.
            pointExcludedView.setVisibility(VISIBLE);
            String tag = getContext().getString(R.string.oc_label_point_excluded);

            Spannable spannable = Spannable.Factory.getInstance().newSpannable(tag);
            // The span runs from index 0 to the tag's length. The exclusive-exclusive flag keeps
            // it from spreading over text inserted at either edge.
            spannable.setSpan(
                    new BadgeSpan(getContext(), ContextCompat.getColor(getContext(), R.color
                            .oc_text_light)),
                    0, tag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

            pointExcludedView.setText(
                    spannable,
                    TextView.BufferType.SPANNABLE);
        } else {
            pointExcludedView.setVisibility(GONE);
        }

        priceView.setText(CurrencyFormatter.formatAmount(item.total));

        // modifiers must not be null. Because it is trimmed first, a string of only spaces also
        // hides the modifier row.
        if (!TextUtils.isEmpty(item.modifiers.trim())) {
            priceModifierView.setVisibility(VISIBLE);
            priceModifierView.setText(item.modifiers);
        } else {
            priceModifierView.setVisibility(GONE);
        }
    }
}
