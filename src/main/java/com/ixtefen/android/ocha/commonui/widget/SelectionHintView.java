/*
 * Vertical pair of OcTextViews, the main text above the hint, with setters for each. The hint
 * starts hidden; setHint only changes its text, and setShowHint decides whether it takes space.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Selectable option with a start icon, a main text and an optional hint line below it.
 */
public class SelectionHintView extends LinearLayout {
    private final TextView textView;
    private final TextView hintView;

    public SelectionHintView(Context context) {
        this(context, null);
    }

    public SelectionHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new OcTextView(context);
        hintView = new OcTextView(context);
        // GONE rather than INVISIBLE, so a hidden hint takes no height.
        hintView.setVisibility(GONE);
        addView(textView);
        addView(hintView);
    }

    public void setText(CharSequence text) {
        textView.setText(text);
    }

    public void setHint(CharSequence hint) {
        hintView.setText(hint);
    }

    public void setShowHint(boolean show) {
        hintView.setVisibility(show ? VISIBLE : GONE);
    }

    public void setTextSize(float sp) {
        // Sizes are in sp, so they follow the user's font scale.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setHintTextSize(float sp) {
        hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setStartDrawableResId(int resId) {
        // The drawable goes at the start of the main text at its own size; 0 removes it.
        textView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        // Selection reaches only the main text, so only its selectors react; the hint keeps its
        // unselected look.
        textView.setSelected(selected);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        textView.setEnabled(enabled);
        hintView.setEnabled(enabled);
    }
}
