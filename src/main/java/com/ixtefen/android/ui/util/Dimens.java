package com.ixtefen.android.ui.util;

/**
 * Grid size of list rows.
 */
public final class Dimens {
    /** 8dp in pixels. */
    public static final int gridUnit = 2 * UiDimensions.unit;

    /**
     * Holds constants only; no instances.
     */
    private Dimens() {
    }
}
