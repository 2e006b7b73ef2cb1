/*
 * ProgressBar forced into indeterminate mode by both constructors. show and hide switch between
 * VISIBLE and GONE, so a hidden bar takes no layout space.
 */
package com.ixtefen.android.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * Indeterminate spinner used as the loading indicator of the login screens.
 */
public class CompatLoadingProgressBar extends ProgressBar {
    public CompatLoadingProgressBar(Context context) {
        this(context, null);
    }

    public CompatLoadingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setIndeterminate(true);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
