package com.ixtefen.android.ocha.commonui.util;

/**
 * Which side long middle texts of a row are truncated on.
 */
public final class EllipsizeConfig {
    /**
     * Never changed in this class, so rows always truncate at the end.
     */
    private static boolean endEllipsize = true;

    public static boolean useEndEllipsize() {
        return endEllipsize;
    }

    private EllipsizeConfig() {
    }
}
