/*
 * Stacks an OcGestureCropImageView and an OcOverlayView, both filling the frame, and hands them
 * out through getters so callers configure each one directly.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Crop area: the image view with the crop frame overlay on top.
 */
public class OcCropView extends FrameLayout {
    private final OcGestureCropImageView cropImageView;
    private final OcOverlayView overlayView;

    public OcCropView(Context context) {
        this(context, null);
    }

    public OcCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both children are created in code, so they exist whichever constructor ran.
        cropImageView = new OcGestureCropImageView(context);
        overlayView = new OcOverlayView(context);
        addView(cropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Added last, so the overlay is drawn on top of the image.
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public OcGestureCropImageView getCropImageView() {
        return cropImageView;
    }

    public OcOverlayView getOverlayView() {
        return overlayView;
    }
}
