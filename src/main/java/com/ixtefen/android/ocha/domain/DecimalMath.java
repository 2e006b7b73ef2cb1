package com.ixtefen.android.ocha.domain;

import com.ixtefen.android.ocha.domain.util.NumberUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * BigDecimal arithmetic for cart totals; a null operand counts as zero, quotients keep six places
 * and a zero divisor gives zero.
 */
public final class DecimalMath {
    private DecimalMath() {
    }

    private static BigDecimal nz(BigDecimal v) {
        return v == null ? BigDecimal.ZERO : v;
    }

    public static BigDecimal add(BigDecimal a, BigDecimal b) {
        return nz(a).add(nz(b));
    }

    public static BigDecimal subtract(BigDecimal a, BigDecimal b) {
        return nz(a).subtract(nz(b));
    }

    public static BigDecimal multiply(BigDecimal a, BigDecimal b) {
        return nz(a).multiply(nz(b));
    }

    public static BigDecimal divide(BigDecimal a, BigDecimal b) {
        if (b == null || b.signum() == 0) {
            return BigDecimal.ZERO;
        }
        // Six places, rounded half up. For example, 1/3 gives 0.333333 and 2/3 gives 0.666667.
        return nz(a).divide(b, 6, RoundingMode.HALF_UP);
    }

    /** The share a is of b, e.g. 10 of 40 gives 0.25. */
    public static BigDecimal ratio(BigDecimal a, BigDecimal b) {
        return divide(a, b);
    }

    /** Rounds to the configured number of decimal places. */
    public static BigDecimal round(BigDecimal v) {
        // A null value is rounded as zero, so the result is never null.
        return NumberUtils.scaleToConfiguredPlaces(nz(v));
    }

    public static BigDecimal roundMoney(BigDecimal v) {
        return round(v);
    }
}
