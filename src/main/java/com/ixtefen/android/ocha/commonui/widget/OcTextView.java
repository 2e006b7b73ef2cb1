/*
 * AppCompatTextView subclass whose constructors pass straight to the superclass; OcPriceTextView
 * builds on it.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class OcTextView extends AppCompatTextView {
	public OcTextView(Context context) {
		super(context);
	}

	public OcTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public OcTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}
}
