/*
 * A percentage input built on AffixEditText. It accepts decimal numbers through
 * PercentageInputFilter, shows a "%" suffix, and converts the text to and from BigDecimal.
 */
package com.ixtefen.android.ocha.commonui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

import com.ixtefen.android.ocha.commonui.util.InputFilters;

import java.math.BigDecimal;

public class OcPercentageEditText extends AffixEditText {

    public OcPercentageEditText(Context context) {
        this(context, null);
    }

    public OcPercentageEditText(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OcPercentageEditText(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        setFilters(new InputFilter[]{new InputFilters.PercentageInputFilter()});
        setSuffix("%");
    }

    public BigDecimal getPercentage() {
        // Empty or blank text reads as zero. Text that BigDecimal can't parse throws
        // NumberFormatException.
        String text = getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return BigDecimal.ZERO;
        } else {
            return new BigDecimal(text);
        }
    }

    public void setPercentage(BigDecimal percentage) {
        // percentage must be non-null. Example: 12.345 becomes "12.35", 10.50 becomes "10.5", and
        // 100 becomes "100", because toPlainString avoids the "1E+2" that stripTrailingZeros would
        // give.
        setText(percentage.setScale(2, BigDecimal.ROUND_HALF_UP).stripTrailingZeros().toPlainString());
    }

}
