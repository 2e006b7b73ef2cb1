package com.ixtefen.android.ocha.domain.util;

/**
 * Converts phone numbers between the local form (leading 0) and the international form the server
 * keeps (country code, no plus sign), for the country set at start.
 */
public final class PhoneNumberUtils {
    /**
     * The value is volatile so a code set at start is seen on every thread. It is stored without a
     * plus sign.
     */
    private static volatile String countryCode = "66";

    private PhoneNumberUtils() {
    }

    public static void setCountryCode(int code) {
        countryCode = String.valueOf(code);
    }

    private static String digits(String phone) {
        // Null or digit-free input gives "" after every non-digit is removed.
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    /** Local "0812345678" and "+66 81 234 5678" both give "66812345678". */
    public static String normalize(String phone) {
        String d = digits(phone);
        if (d.isEmpty()) {
            return d;
        }
        if (d.startsWith("0")) {
            return countryCode + d.substring(1);
        }
        // Digits that already begin with the country code are treated as international and kept.
        // For example, "812345678" gets the code added and becomes "66812345678".
        if (d.startsWith(countryCode)) {
            return d;
        }
        return countryCode + d;
    }

    public static String normalizePhoneNumber(String phone) {
        return normalize(phone);
    }

    /** "66812345678" gives "0812345678"; a number already local stays as it is. */
    public static String toLocalPhone(String phone) {
        String d = digits(phone);
        // The length check keeps a bare "66" as "66" instead of turning it into "0".
        if (d.startsWith(countryCode) && d.length() > countryCode.length()) {
            return "0" + d.substring(countryCode.length());
        }
        return d;
    }

    /** A local number of 9 or 10 digits starting with 0. */
    public static boolean isValid(String phone) {
        String local = toLocalPhone(phone);
        // For example, "+66 81 234 5678" gives "0812345678", which has 10 digits and is valid.
        return local.startsWith("0") && local.length() >= 9 && local.length() <= 10;
    }
}
