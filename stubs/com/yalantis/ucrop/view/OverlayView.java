/*
 * Stand-in for uCrop's OverlayView (com.github.yalantis:ucrop, not on Maven Central).
 * Written from its callers: the view drawn over the image, with the free-style crop switch.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws nothing, whereas uCrop draws the crop frame.
 */
public class OverlayView extends View {
    private boolean freestyleCropEnabled;

    public OverlayView(Context context) {
        this(context, null);
    }

    public OverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFreestyleCropEnabled(boolean freestyleCropEnabled) {
        this.freestyleCropEnabled = freestyleCropEnabled;
    }

    public boolean isFreestyleCropEnabled() {
        return freestyleCropEnabled;
    }
}
