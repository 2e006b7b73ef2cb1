/*
 * Text view for section headers; both setTitle forms only call setText, and the int form loads a
 * string resource.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Section header text of a form or list.
 */
public class OcSectionView extends OcTextView {
    public OcSectionView(Context context) {
        super(context);
    }

    public OcSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTitle(CharSequence title) {
        setText(title);
    }

    public void setTitle(int stringId) {
        setText(stringId);
    }
}
