/*
 * A ReplacementSpan that reserves the text's width plus padding on both sides and paints the text
 * in white over a rounded rectangle of the given colour, filling the line from top to bottom.
 * getSize and draw work out the same width, so the space laid out always matches the badge that is
 * drawn.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.style.ReplacementSpan;

/**
 * Draws the spanned text in white on a rounded badge of the given colour.
 */
public class BadgeSpan extends ReplacementSpan {
    private final int color;
    private final float padding;
    private final float radius;

    public BadgeSpan(Context context, int color) {
        this.color = color;
        float density = context.getResources().getDisplayMetrics().density;
        // Padding and radius are in dp. On a screen of density 2, each side gets 8 px of padding
        // and the corners a 4 px radius.
        this.padding = 4 * density;
        this.radius = 2 * density;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        if (fm != null) {
            // Copying the paint's own metrics into fm gives the line the text's height.
            paint.getFontMetricsInt(fm); // the line is as high as the text; a badge alone is not 0 px high
        }
        // Rounded to whole pixels for the layout, while draw uses the unrounded width.
        return Math.round(paint.measureText(text, start, end) + 2 * padding);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        int oldColor = paint.getColor();
        float width = paint.measureText(text, start, end) + 2 * padding;
        paint.setColor(color);
        canvas.drawRoundRect(new RectF(x, top, x + width, bottom), radius, radius, paint);
        paint.setColor(Color.WHITE);
        canvas.drawText(text, start, end, x + padding, y, paint);
        // Puts the paint's colour back, so text drawn with the same Paint after the span keeps its
        // colour.
        paint.setColor(oldColor);
    }
}
