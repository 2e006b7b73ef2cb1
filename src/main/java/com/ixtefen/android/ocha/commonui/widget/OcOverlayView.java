/*
 * Draws a fixed crop frame over the view: a centred square whose side is the shorter view side,
 * dimmed outside by four strips and outlined in white.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Dims the image outside the centred square crop frame and outlines the frame.
 */
public class OcOverlayView extends View {
    private final Paint dimPaint = new Paint();
    private final Paint framePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean freestyleCropEnabled;

    public OcOverlayView(Context context) {
        this(context, null);
    }

    public OcOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        dimPaint.setColor(0x8C000000);
        framePaint.setColor(Color.WHITE);
        framePaint.setStyle(Paint.Style.STROKE);
        // A stroke of 2 density-independent pixels, converted to pixels.
        framePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
    }

    public void setFreestyleCropEnabled(boolean enabled) {
        this.freestyleCropEnabled = enabled;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // On a 1080x1920 view the square is 1080 wide at top 420, so the top and bottom strips are
        // 420 high and the side strips have zero width.
        int size = Math.min(w, h);
        int left = (w - size) / 2;
        int top = (h - size) / 2;
        canvas.drawRect(0, 0, w, top, dimPaint);
        canvas.drawRect(0, top + size, w, h, dimPaint);
        canvas.drawRect(0, top, left, top + size, dimPaint);
        canvas.drawRect(left + size, top, w, top + size, dimPaint);
        canvas.drawRect(left, top, left + size, top + size, framePaint);
    }
}
