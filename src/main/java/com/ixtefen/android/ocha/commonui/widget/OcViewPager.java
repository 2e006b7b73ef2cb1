/*
 * ViewPager whose user swiping can be switched off; it starts locked. While locked, touch
 * handling, interception and horizontal-scroll checks all return false, so drags neither turn
 * pages nor are taken away from child views.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class OcViewPager extends ViewPager {
    // Swipe lock
    private boolean swipeLocked = true;

    public OcViewPager(Context context) {
        super(context);
    }

    public OcViewPager(Context context, AttributeSet attr) {
        super(context, attr);
    }

    public boolean getSwipeLocked() {
        return swipeLocked;
    }

    public void setSwipeLocked(boolean swipeLocked) {
        this.swipeLocked = swipeLocked;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return swipeLocked ? false : super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false leaves touch events with the page's children.
        return swipeLocked ? false : super.onInterceptTouchEvent(ev);
    }

    // No horizontal scrolling while the swipe is locked
    @Override
    public boolean canScrollHorizontally(int direction) {
        return swipeLocked ? false : super.canScrollHorizontally(direction);
    }
}
