package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Input whose selected state is shown by its background selector.
 */
public class OcSelectionEditText extends OcEditText {
    /**
     * Adds no behaviour to OcEditText; it only gives selection inputs their type.
     */
    public OcSelectionEditText(Context context) {
        super(context);
    }

    public OcSelectionEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
