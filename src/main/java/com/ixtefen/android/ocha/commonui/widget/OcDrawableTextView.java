/*
 * A TextView that reports taps on its right or left compound drawable to separate listeners. On a
 * finger lift inside a drawable's width from the matching edge, it calls that listener and
 * consumes the event. Every other event goes to normal TextView handling.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public class OcDrawableTextView extends AppCompatTextView {

    public OcDrawableTextView(Context context) {
        super(context);
    }

    public OcDrawableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OcDrawableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * These indexes follow the left, top, right, bottom order of getCompoundDrawables.
     */
    final int indexLeft = 0,
            indexTop = 1,
            indexRight = 2,
            indexBottom = 3;

    public interface DrawableClickListener {
        void onDrawableClick(View v);
    }

    private DrawableClickListener rightListener, leftListener;

    public void setLeftListener(DrawableClickListener listener){
        this.leftListener = listener;
    }

    public void setRightListener(DrawableClickListener listener){
        this.rightListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Only ACTION_UP is checked, so a press is treated as a tap wherever it started.
        if (event.getAction()== MotionEvent.ACTION_UP) {

            // The right drawable is checked before the left, so it wins if both hit areas overlap
            // on a narrow view.
            if (rightListener != null) {
                Drawable rightDrawable = getCompoundDrawables()[indexRight];
                // getX is relative to the view, so the hit area is measured from the view's own
                // edges and ignores padding.
                if (rightDrawable != null && event.getX() >= (this.getWidth() - rightDrawable.getBounds().width())) {
                    rightListener.onDrawableClick(this);
                    return true;
                }
            }

            if (leftListener != null) {
                Drawable leftDrawable = getCompoundDrawables()[indexLeft];
                if (leftDrawable != null && event.getX() <= leftDrawable.getBounds().width()) {
                    leftListener.onDrawableClick(this);
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
