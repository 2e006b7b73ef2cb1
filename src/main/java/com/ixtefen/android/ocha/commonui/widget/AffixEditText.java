/*
 * Draws a suffix just after the typed text, on the same baseline and with the same paint, so it
 * looks part of the input while getText() stays unchanged.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

/**
 * Edit text that draws a fixed suffix after its text without making it part of the text.
 */
public class AffixEditText extends OcEditText {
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

    public void setSuffix(String suffix) {
        // Null clears the suffix; invalidate makes the new suffix show at the next draw.
        this.suffix = suffix == null ? "" : suffix;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float baseline = getBaseline();
        // Nothing is drawn while the text is empty, so the hint is never followed by the suffix.
        if (!suffix.isEmpty() && getText() != null && getText().length() > 0) {
            // For example, 16 px of left compound padding and text 40 px wide put the suffix at x
            // = 56.
            float x = getCompoundPaddingLeft() + getPaint().measureText(getText().toString());
            canvas.drawText(suffix, x, baseline, getPaint());
        }
    }
}
