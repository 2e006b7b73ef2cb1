/*
 * Stand-in for uCrop's UCropView (com.github.yalantis:ucrop, not on Maven Central).
 * Written from its callers: a frame holding the crop image view and the overlay above it.
 */
package com.yalantis.ucrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class UCropView extends FrameLayout {
    private final GestureCropImageView cropImageView;
    private final OverlayView overlayView;

    public UCropView(Context context) {
        this(context, null);
    }

    public UCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The two views are not linked, unlike uCrop, where the overlay sets the crop area.
        cropImageView = createCropImageView(context);
        overlayView = createOverlayView(context);
        addView(cropImageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(overlayView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected GestureCropImageView createCropImageView(Context context) {
        return new GestureCropImageView(context);
    }

    protected OverlayView createOverlayView(Context context) {
        return new OverlayView(context);
    }

    public GestureCropImageView getCropImageView() {
        return cropImageView;
    }

    public OverlayView getOverlayView() {
        return overlayView;
    }
}
