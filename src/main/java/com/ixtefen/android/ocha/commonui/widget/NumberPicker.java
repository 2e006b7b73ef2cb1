package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Wheel picker of the bottom number picker sheet.
 */
public class NumberPicker extends android.widget.NumberPicker {
    /**
     * Adds nothing to the platform picker; it only gives the sheet its own type.
     */
    public NumberPicker(Context context) {
        super(context);
    }

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
