/*
 * AppCompatButton subclass that adds nothing beyond its two constructors, the second being the one
 * used when inflated from XML.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Plain app button.
 */
public class OcButton extends AppCompatButton {
    public OcButton(Context context) {
        super(context);
    }

    public OcButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
