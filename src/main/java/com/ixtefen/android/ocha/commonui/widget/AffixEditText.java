package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Edit text that draws a fixed prefix and/or suffix around its text without making them part of
 * the text.
 */
public class AffixEditText extends OcEditText {
    private String prefix = "";
    private String suffix = "";

    public AffixEditText(Context context) {
        super(context);
    }

    public AffixEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AffixEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix == null ? "" : prefix;
        setPadding((int) getPaint().measureText(this.prefix) + getPaddingRight(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        invalidate();
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix == null ? "" : suffix;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float baseline = getBaseline();
        if (!prefix.isEmpty()) {
            canvas.drawText(prefix, getScrollX() + getPaddingRight(), baseline, getPaint());
        }
        if (!suffix.isEmpty() && getText() != null && getText().length() > 0) {
            float x = getCompoundPaddingLeft() + getPaint().measureText(getText().toString());
            canvas.drawText(suffix, x, baseline, getPaint());
        }
    }
}
