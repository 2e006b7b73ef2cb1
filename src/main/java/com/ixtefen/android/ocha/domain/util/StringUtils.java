/*
 * Null-tolerant tests on character sequences, where null and length zero count alike, plus a join
 * that writes the string form of each part with the separator between them.
 */
package com.ixtefen.android.ocha.domain.util;

/**
 * Null-safe string checks.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNullOrEmpty(CharSequence s) {
        return isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    /** True for null, empty or whitespace-only text. */
    public static boolean isBlank(CharSequence s) {
        // String.trim strips only characters up to U+0020, so "\t \n" is blank while text made of
        // no-break spaces is not.
        return s == null || s.toString().trim().isEmpty();
    }

    public static String join(Iterable<?> parts, String separator) {
        StringBuilder sb = new StringBuilder();
        for (Object part : parts) {
            // The test is on builder length, not position: join(["", "a"], ",") gives "a" with no
            // leading comma, and a null part or separator is written as "null".
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(part);
        }
        return sb.toString();
    }
}
