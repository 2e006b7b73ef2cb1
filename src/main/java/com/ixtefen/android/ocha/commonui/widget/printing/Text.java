/*
 * Receipt markup component that creates a single light sans-serif typeface once, when the class
 * loads, and defines left, right and center alignments.
 */
package com.ixtefen.android.ocha.commonui.widget.printing;

import android.graphics.Typeface;

import com.ixtefen.receiptprintservice.markup.component.MarkupComponent;

public class Text extends MarkupComponent {
    private static final Typeface lightTypeface;

    static {
        lightTypeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    public enum TextAlignment {
        LEFT, RIGHT, CENTER
    }
}
