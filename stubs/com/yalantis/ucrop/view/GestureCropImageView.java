/*
 * Stand-in for uCrop's GestureCropImageView (com.github.yalantis:ucrop, not on Maven Central).
 * Written from its callers: a CropImageView with rotate and scale gesture switches.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * These flags are only stored, and no gesture moves the image, unlike uCrop.
 */
public class GestureCropImageView extends CropImageView {
    private boolean rotateEnabled = true;
    private boolean scaleEnabled = true;

    public GestureCropImageView(Context context) {
        this(context, null);
    }

    public GestureCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRotateEnabled(boolean rotateEnabled) {
        this.rotateEnabled = rotateEnabled;
    }

    public boolean isRotateEnabled() {
        return rotateEnabled;
    }

    public void setScaleEnabled(boolean scaleEnabled) {
        this.scaleEnabled = scaleEnabled;
    }

    public boolean isScaleEnabled() {
        return scaleEnabled;
    }
}
