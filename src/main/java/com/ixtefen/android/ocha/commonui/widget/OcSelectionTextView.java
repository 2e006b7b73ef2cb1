package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Option text whose selected state is shown by its background and text colour selectors.
 */
public class OcSelectionTextView extends OcTextView {
    /**
     * Adds no behaviour to OcTextView; it only gives selectable options their type.
     */
    public OcSelectionTextView(Context context) {
        super(context);
    }

    public OcSelectionTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
