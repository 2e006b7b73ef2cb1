package com.ixtefen.airpay.sdk;

import com.ixtefen.airpay.sdk.common.APCommonConst;

public class SdkConfig {
    /**
     * Public and mutable, so any caller can change these flags at runtime.
     */
    public static boolean enabled = true;

    public static boolean testMode = false;

    // allowed app versions
    public static final int[] allowedVersions = {};

    // environment - used to check the target apk package name and the signature
    public static APCommonConst.APEnvironment getEnvironment() {
        // Returning PRODUCTION makes target package names carry no ".internal" suffix and limits
        // signature matching to a single hash.
        return APCommonConst.APEnvironment.PRODUCTION;
    }
}
