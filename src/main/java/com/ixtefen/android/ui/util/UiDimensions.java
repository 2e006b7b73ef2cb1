package com.ixtefen.android.ui.util;

import android.content.res.Resources;

/**
 * Pixel sizes of the shared layout grid, computed once from the display density.
 */
public final class UiDimensions {
    /** One dp in pixels (at least 1). */
    public static final int dp = Math.max(1, Math.round(Resources.getSystem().getDisplayMetrics().density));
    /** The grid unit, 4dp. */
    public static final int unit = 4 * dp;
    /**
     * All sizes are whole multiples of the rounded dp: at density 1.5, dp is 2 px, unit 8 px and
     * SPACING_UNIT 96 px.
     */
    public static final int SPACING_UNIT = 12 * unit;
    public static final int SPACING = 2 * dp;
    public static final int DEFAULT_PADDING = 2 * unit;
    public static final int MARGIN_SMALL = 2 * unit;
    public static final int itemSpacing = 2 * unit;
    public static final int popupOffset = 2 * unit;

    private UiDimensions() {
    }
}
