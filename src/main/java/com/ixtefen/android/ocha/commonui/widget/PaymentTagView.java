/*
 * Joins the payment labels into one spannable text with a BadgeSpan over each label.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import java.util.Collection;

import app.common.ui.resource.generated.R;

/**
 * Shows each payment label of an order as a badge, side by side.
 */
public class PaymentTagView extends OcTextView {
    public PaymentTagView(Context context) {
        super(context);
    }

    public PaymentTagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPaymentTags(Collection<String> tags) {
        SpannableStringBuilder text = new SpannableStringBuilder();
        if (tags != null) {
            for (String tag : tags) {
                // One space separates labels and stays outside the spans: Cash and Card give "Cash
                // Card" with spans 0 to 4 and 5 to 9.
                if (text.length() > 0) {
                    text.append(' ');
                }
                int start = text.length();
                text.append(tag);
                // Exclusive bounds keep text inserted at a label's edges out of its badge.
                text.setSpan(new BadgeSpan(getContext(), ContextCompat.getColor(getContext(), R.color.oc_badge_background)),
                        start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // Null or an empty collection sets empty text, which clears earlier tags.
        setText(text);
    }
}
