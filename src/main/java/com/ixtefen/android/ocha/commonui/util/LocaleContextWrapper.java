package com.ixtefen.android.ocha.commonui.util;

import android.content.Context;
import android.content.res.Configuration;
import android.view.ContextThemeWrapper;

/**
 * Base context of a screen: the localized context with its configuration and the screen theme.
 */
public class LocaleContextWrapper extends ContextThemeWrapper {
    public LocaleContextWrapper(Context base, Configuration configuration, int themeResId) {
        super(base, themeResId);
        // Must run in the constructor, because applyOverrideConfiguration throws once resources
        // have been read.
        applyOverrideConfiguration(configuration);
    }
}
