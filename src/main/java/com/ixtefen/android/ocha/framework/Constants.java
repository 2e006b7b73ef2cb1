/*
 * Holds a single shared boxed Integer that callers read at run time rather than inline.
 */
package com.ixtefen.android.ocha.framework;

public final class Constants {
    public static final Integer DEFAULT_CODE = 66;
}
