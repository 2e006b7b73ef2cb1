package com.ixtefen.android.ocha.domain.util;

/**
 * The Ocha ID shown to the user: the logged-in shop's id.
 */
public final class OchaIdHelper {
    private OchaIdHelper() {
    }

    /**
     * This is the shop id as plain decimal text, with no padding.
     */
    public static String getOchaId() {
        return String.valueOf(SessionManager2.getShopId());
    }
}
