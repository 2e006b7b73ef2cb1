package com.ixtefen.android.ocha.commonui;

/**
 * Build constants of the common UI module (the Gradle-generated class, written by hand).
 */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.ixtefen.android.ocha.commonui";
    /** Country calling code of the build's market; 66 is Thailand. */
    public static final Integer IS_THAI = 66;

    private BuildConfig() {
    }
}
