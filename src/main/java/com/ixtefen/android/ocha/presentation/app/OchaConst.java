/*
 * App-wide constants; the EditMode enum has DISPLAY as its only value.
 */
package com.ixtefen.android.ocha.presentation.app;

/**
 * App-level constants.
 */
public class OchaConst {
    public enum EditMode {
        DISPLAY
    }
}
