/*
 * Keeps a price field formatted while the user types. A TextWatcher strips the currency symbol and
 * commas and allows at most nine integer digits and two decimals. It then reformats the value
 * through CurrencyFormatter and puts the cursor back before a trailing symbol. One external
 * watcher receives the same callbacks, its afterTextChanged running after the formatting step.
 * Long clicks and the cut/copy/paste action modes are turned off. getPrice parses the text into a
 * BigDecimal capped at MAX_PRICE, and setPrice's text passes through the same watcher as typed
 * input.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.os.Build;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.framework.utils.LeadingZeroTrimmer;

import java.math.BigDecimal;

/**
 * A view for entering a price.
 * The price is formatted automatically while it is typed.
 */
public class OcPriceEditText extends OcEditText {
	/**
	 * Upper bound for getPrice: any parsed value equal to or above it is returned as this
	 * constant.
	 */
	private static final BigDecimal MAX_PRICE = new BigDecimal(999999999);
	// max character length without a decimal part
	private static final int MAX_LENGTH = 9;

	/**
	 * Single outside listener; textWatcher forwards every callback to it, so setting another one
	 * replaces it.
	 */
	private TextWatcher externalWatcher = null;

	private TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			if (externalWatcher != null) {
				externalWatcher.beforeTextChanged(s, start, count, after);
			}
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (externalWatcher != null) {
				externalWatcher.onTextChanged(s, start, before, count);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {
			formatPriceInput(s);
			if (externalWatcher != null) {
				externalWatcher.afterTextChanged(s);
			}
		}

		private void formatPriceInput(Editable s) {
			String priceText = s.toString();
			// Works on the bare number: for example, a shown "1,234.5" plus symbol becomes
			// "1234.5".
			priceText = priceText.replace(CurrencyFormatter.currencySymbol, "");
			priceText = priceText.replace(",", "");
			if (!TextUtils.isEmpty(priceText)) {
				LeadingZeroTrimmer.INSTANCE.stripLeadingZeros(s, priceText);

				// The rejection branches below delete the one character just before this position.
				int cursorPosition = getSelectionStart();
				// Nine integer digits by default; the dot branches raise the limit to ten.
				int maxLength = MAX_LENGTH;
				boolean addLastDot = false;
				String decimalSeparator = ".";
				int decimalIndex = priceText.indexOf(decimalSeparator);
				if (decimalIndex > -1) {
					// Trailing dot, e.g. "12.": "12" is parsed and the dot is appended again after
					// formatting.
					if (decimalIndex == priceText.length() - 1) {
						priceText = priceText.substring(0, priceText.length() - 1);
						addLastDot = true;
						maxLength = MAX_LENGTH + 1;
					} else if (decimalIndex + 1 + 2 < priceText.length()) {
						// More than two decimals, e.g. "1.234" (dot index 1, and 1+3 < 5): the
						// character before the cursor is deleted and nothing is reformatted.
						if (cursorPosition > 0 && cursorPosition <= length()) {
							s.delete(cursorPosition - 1, cursorPosition);
						}
						return;
					} else {
						// One or two decimals: a non-zero last digit such as "1.5" is reformatted,
						// but a last digit 0 such as "1.50" is left as typed unless the cursor is
						// at position 1.
						if (priceText.charAt(priceText.length() - 1) != '0' ||
								cursorPosition == 1) {
							maxLength = MAX_LENGTH + 1;
						} else {
							return;
						}
					}
				}

				// E.g. the ten digits "1234567890" with no dot exceed nine, so the new character
				// is removed.
				if (priceText.length() > maxLength) {
					// discard the typed character
					if (cursorPosition > 0 && cursorPosition <= length()) {
						s.delete(cursorPosition - 1, cursorPosition);
					}
					return;
				}

				// Empty only when a lone "." was stripped above; it parses as "0" and gets its dot
				// back.
				BigDecimal bigPrice =
						new BigDecimal(TextUtils.isEmpty(priceText) ? "0" : priceText);
				String decimalFormattedText = CurrencyFormatter.formatPlain(bigPrice);
				String nonLeadingZeroPriceText = CurrencyFormatter.withCurrencySymbol(
						addLastDot ? decimalFormattedText + decimalSeparator : decimalFormattedText);

				// Detached around setText so the replacement does not call afterTextChanged again
				// and loop; the external watcher is not told of this inner change either.
				removeTextChangedListener(this);
				setText(nonLeadingZeroPriceText);
				addTextChangedListener(this);

				// With a suffix symbol the cursor goes just before it: a one-character symbol and
				// text of length 5 give position 4; otherwise it goes to the end.
				int newCursorPosition = getText().length();
				if (!CurrencyFormatter.isSymbolPrefix()) {
					if (nonLeadingZeroPriceText.length() > CurrencyFormatter.getSymbolLength()) {
						if (newCursorPosition > CurrencyFormatter.getSymbolLength()) {
							setSelection(newCursorPosition - CurrencyFormatter.getSymbolLength());
						}
					} else if (newCursorPosition != 0) {
						setSelection(newCursorPosition);
					}
				} else if (newCursorPosition != 0) {
					setSelection(newCursorPosition);
				}
			} else if (s.length() != 0 && getText().length() >= s.length()) {
				setSelection(s.length());
			}
		}
	};

	public OcPriceEditText(Context context) {
		this(context, null);
	}

	public OcPriceEditText(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public OcPriceEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);

		initView();
	}

	private void initView() {
		setFocusable(true);
		setFocusableInTouchMode(true);
		setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		setLongClickable(false);

		addTextChangedListener(textWatcher);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			// Returning false from onCreateActionMode stops the action mode, so no paste menu
			// opens at the cursor; this callback exists only from API 23.
			setCustomInsertionActionModeCallback(new ActionMode.Callback() {
				@Override
				public boolean onCreateActionMode(ActionMode mode, Menu menu) {
					return false;
				}

				@Override
				public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
					return false;
				}

				@Override
				public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
					return false;
				}

				@Override
				public void onDestroyActionMode(ActionMode mode) {

				}
			});
		}
		setCustomSelectionActionModeCallback(new ActionMode.Callback() {
			@Override
			public boolean onCreateActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
				return false;
			}

			@Override
			public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
				return false;
			}

			@Override
			public void onDestroyActionMode(ActionMode mode) {

			}
		});
		setTextIsSelectable(false);

		// The currency symbol follows the amount
		if (!CurrencyFormatter.isSymbolPrefix()) {
			setOnTouchListener(new OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					/*
					 * So the cursor doesn't get set after the currency symbol
					 * after touching the view
					 */
					onTouchEvent(event);
					// justGotFocus is inherited state; on the first touch after focusing, the
					// cursor is moved in front of the suffix symbol and the flag is cleared.
					if (justGotFocus) {
						// Selection before the currency symbol
						int priceTextLength = length();
						int position = priceTextLength >= CurrencyFormatter.getSymbolLength()
								? priceTextLength - CurrencyFormatter.getSymbolLength()
								: priceTextLength;
						setSelection(position);
						justGotFocus = false;
					}
					return true;
				}
			});
		}
	}

	/**
	 * Only drops the external watcher; the formatting watcher stays attached.
	 */
	public void setupListeners() {
		externalWatcher = null;
	}

	public void setExternalWatcher(TextWatcher watcher) {
		externalWatcher = watcher;
	}

	public BigDecimal getPrice() {
		String priceText = getText().toString();
		priceText = priceText.replace(CurrencyFormatter.currencySymbol, "");
		priceText = priceText.replace(",", "");
		// Text holding only the symbol or commas reads as zero.
		if (TextUtils.isEmpty(priceText)) return BigDecimal.ZERO;

		if (priceText.contains(".")) {
			// E.g. "1.234": length 5 minus dot index 1 is 4, which is more than 3, so the result
			// is "1.23".
			if (priceText.length() - priceText.indexOf(".") > 3) {
				/* drop a third decimal digit that was not removed yet */
				priceText = priceText.substring(0, priceText.length() - 1);
			}
			else if (priceText.startsWith(".")) {
				// A leading dot gets a "0" in front so BigDecimal can parse it.
				priceText = BigDecimal.ZERO.toString() + priceText;
			}
		}

		BigDecimal price = new BigDecimal(priceText);
		// E.g. "1234567890" is at least 999999999, so MAX_PRICE is returned.
		if (price.compareTo(MAX_PRICE) >= 0) {
			return MAX_PRICE;
		}
		return price;
	}

	public void setPrice(BigDecimal price) {
		if (price == null) {
			setText("");
		} else {
			// setText triggers textWatcher, so the formatted amount is reformatted like typed
			// input.
			String formattedText = CurrencyFormatter.formatAmount(price);
			setText(formattedText);
		}
	}

	public String getPriceText() {
		// Only the currency symbol is removed; grouping commas stay in the result.
		return getText().toString().replace(CurrencyFormatter.currencySymbol, "");
	}
}
