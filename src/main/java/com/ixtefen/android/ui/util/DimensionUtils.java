package com.ixtefen.android.ui.util;

import android.content.res.Resources;

/**
 * dp to pixel conversion with the system display metrics.
 */
public final class DimensionUtils {
    public static int dpToPx(int dp) {
        // Uses the system density, not an activity's: at density 2.75, 10dp gives 27.5, rounded to
        // 28 px.
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    private DimensionUtils() {
    }
}
