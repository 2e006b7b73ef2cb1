/*
 * Formats money amounts with the ฿ symbol as a prefix, comma grouping and a dot decimal separator;
 * the static block sets these separators. Amounts are passed through
 * NumberUtils.scaleToConfiguredPlaces, then one of two shared DecimalFormat instances, then
 * withCurrencySymbol. Percentages, and non-positive amounts shown as variable, use a string
 * resource instead.
 */
package com.ixtefen.android.ocha.commonui.util;

import android.content.Context;

import com.ixtefen.android.ocha.commonui.R;
import com.ixtefen.android.ocha.domain.util.NumberUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class CurrencyFormatter {

    /**
     * Allows up to two fraction digits and drops trailing zeros. For example, 1234.5 gives 1,234.5
     * and 12 gives 12.
     */
    private static DecimalFormat integerFormat = new DecimalFormat("###,###,##0.##");

    /**
     * Always prints two fraction digits. For example, 1234.5 gives 1,234.50.
     */
    private static DecimalFormat twoDecimalFormat = new DecimalFormat("###,###,##0.00");

    public static String formatZero() {
        return withCurrencySymbol("0.00");
    }

    public static int getSymbolLength() {
        return currencySymbol.length();
    }

    public static String formatPercent(Context ctx, BigDecimal value) {
        if (ctx != null) {
            // Only positive values print as numbers. 12.345 rounds half-up to 12.35, and 10
            // becomes 10.00, which strips and prints plainly as 10%. Null, zero or negative values
            // show the variable label with %.
            if ((value != null) && (value.compareTo(BigDecimal.ZERO) > 0)) {
                BigDecimal decimal = value.setScale(2, BigDecimal.ROUND_HALF_UP);
                return decimal.stripTrailingZeros().toPlainString() + "%";
            } else {
                return ctx.getString(R.string.oc_label_variable_x, "%");
            }
        }
        return "";
    }

    public static String formatAmountOrVariable(Context ctx, BigDecimal value) {
        if (ctx != null) {
            // value is dereferenced here, so it must not be null. Zero or below shows the variable
            // label with the currency symbol.
            if (value.compareTo(BigDecimal.ZERO) <= 0) {
                return ctx.getString(R.string.oc_label_variable_x, currencySymbol);
            } else {
                return formatAmount(value);
            }
        }
        return "";
    }

    public static String formatAmount(BigDecimal amount) {
        return formatWithSign(amount, true);
    }

    /**
     * @param twoDecimalPlaces true to show 2 decimal places
     */
    public static String formatWithSign(BigDecimal value, boolean twoDecimalPlaces) {
        if (value == null) {
            value = BigDecimal.ZERO;
        }
        value = NumberUtils.scaleToConfiguredPlaces(value);
        // Negative amounts format their magnitude and are prefixed with "- " before the symbol.
        // For example, -5 gives "- ฿5.00" with two decimals.
        if (value.compareTo(BigDecimal.ZERO) < 0) {
            if (twoDecimalPlaces) {
                return "- " + withCurrencySymbol(twoDecimalFormat.format(value.negate()));
            } else {
                return "- " + withCurrencySymbol(integerFormat.format(value.negate()));
            }
        }
        if (twoDecimalPlaces) {
            return withCurrencySymbol(twoDecimalFormat.format(value));
        } else {
            return withCurrencySymbol(integerFormat.format(value));
        }
    }

    public static String formatPlain(BigDecimal value) {
        return integerFormat.format(value);
    }

    /**
     * Public and mutable. withCurrencySymbol, formatAmountOrVariable and getSymbolLength all read
     * it at call time.
     */
    public static String currencySymbol = "฿";

    public static boolean isSymbolPrefix() {
        return true;
    }

    public static String withCurrencySymbol(String s) {
        // isSymbolPrefix returns true, so the symbol is prepended, as in ฿1,234.50.
        if (isSymbolPrefix()) {
            return currencySymbol + s;

        } else {
            return s + currencySymbol;
        }
    }

    private static final BigDecimal[] fractions = {new BigDecimal(1), new BigDecimal(0.5),
            new BigDecimal(0.25)};

    private static final BigDecimal[] denominations = {new BigDecimal(1000), new BigDecimal(500),
            new BigDecimal(200)};

    static {
        // US,UK
        DecimalFormatSymbols decimalFormatSymbols = integerFormat.getDecimalFormatSymbols();
        // Both formats are given the same separators, so the output does not follow the device
        // locale's grouping or decimal characters.
        decimalFormatSymbols.setGroupingSeparator(",".charAt(0));
        decimalFormatSymbols.setDecimalSeparator(".".charAt(0));
        integerFormat.setDecimalFormatSymbols(decimalFormatSymbols);
        twoDecimalFormat.setDecimalFormatSymbols(decimalFormatSymbols);
    }
}
