/*
 * Horizontal line of three OcTextViews: the title, a quantity that appears only when set to
 * non-empty text, and the content. setSingleLine changes only the title.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Summary line with a title, an optional quantity column and a right-aligned content.
 */
public class TitleContentQtyView extends LinearLayout {
    private final TextView titleView;
    private final TextView quantityView;
    private final TextView contentView;

    public TitleContentQtyView(Context context) {
        this(context, null);
    }

    public TitleContentQtyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        titleView = new OcTextView(context);
        quantityView = new OcTextView(context);
        contentView = new OcTextView(context);
        quantityView.setVisibility(GONE);
        contentView.setGravity(Gravity.END);
        // The title's weight takes all spare width, which is what pushes quantity and content to
        // the right edge; END gravity only aligns text within the content's own width when it
        // wraps.
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(quantityView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(contentView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int stringId) {
        titleView.setText(stringId);
    }

    public void setQuantity(CharSequence quantity) {
        quantityView.setText(quantity);
        // Null or empty text hides the column with GONE so the title gets its width back.
        quantityView.setVisibility(quantity == null || quantity.length() == 0 ? GONE : VISIBLE);
    }

    public void setContent(CharSequence content) {
        contentView.setText(content);
    }

    public void setSingleLine(boolean singleLine) {
        titleView.setSingleLine(singleLine);
    }
}
