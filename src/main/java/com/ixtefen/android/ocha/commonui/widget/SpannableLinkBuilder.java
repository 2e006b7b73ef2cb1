package com.ixtefen.android.ocha.commonui.widget;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

/*
 * Builder that adds clickable links to parts of its text.
 * Only the first occurrence of the linked text gets the link.
 */
public class SpannableLinkBuilder extends SpannableStringBuilder {
  private String text;

  public SpannableLinkBuilder(CharSequence text) {
    super(text);

    // Keep a plain String copy of the text for searching.
    this.text = text.toString();
  }

  /* Add clickable link to text span. */
  public void addClickableSpan(final String linkedText,
      final boolean underlined,
      final int textColor,
      final Typeface typeface,
      final OnSpanClickListener listener) {
    // Only the first occurrence gets a span. linkedText must not be null, or contains throws.
    if (text != null && text.contains(linkedText)) {
      setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                  if (listener != null) {
                    listener.onClick();
                  }
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                  super.updateDrawState(ds);
                  ds.setUnderlineText(underlined);
                  if (typeface != null){
                    ds.setTypeface(typeface);
                  }
                  // A colour of 0 keeps the default link colour, so fully transparent black cannot
                  // be chosen.
                  if (textColor != 0) {
                    ds.setColor(textColor);
                  }
                }
              }, text.indexOf(linkedText), text.indexOf(linkedText) + String.valueOf(linkedText).length(),
          Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
  }

  public static interface OnSpanClickListener {
    public void onClick();
  }
}
