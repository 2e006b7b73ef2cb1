/*
 * Holds shared static request and result codes, a mutable debug flag and the two environment
 * choices.
 */
package com.ixtefen.airpay.sdk.common;

public class APCommonConst {
    public static Integer requestCode = 0x1007;
    public static int resultCode = 0x1101;
    public static boolean debug = false;

    public enum APEnvironment {
        PRODUCTION, TEST
    }
}
