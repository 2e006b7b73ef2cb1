/*
 * Price display: setPrice shows CurrencyFormatter.formatAmount output, and getPrice strips the
 * symbol and commas and parses what is left.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;

import java.math.BigDecimal;

public class OcPriceTextView extends OcTextView {
	public OcPriceTextView(Context context) {
		this(context, null);
	}

	public OcPriceTextView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OcPriceTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * As in OcPriceEditText.getPrice, grouping commas are removed before the text is parsed.
	 */
	public BigDecimal getPrice() {
		String priceText = getText().toString();
		priceText = priceText.replace(CurrencyFormatter.currencySymbol, "").replace(",", "");
		if (TextUtils.isEmpty(priceText)) return BigDecimal.ZERO;
		// No cap and no decimal trimming here; text that is not a plain number makes BigDecimal
		// throw NumberFormatException.
		return new BigDecimal(priceText);
	}

	public void setPrice(BigDecimal price) {
		String formattedText = CurrencyFormatter.formatAmount(price);
		setText(formattedText);
	}
}
