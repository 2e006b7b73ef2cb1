/*
 * Static BigDecimal rounding, half up, to 6 places or to the DecimalConfig places, plus conversion
 * between a long and 8 bytes.
 */
package com.ixtefen.android.ocha.domain.util;

import java.math.BigDecimal;

public class NumberUtils {

    public static BigDecimal scaleTo6Places(BigDecimal original) {
        // Null passes through as null; 1.2345675 becomes 1.234568.
        return original != null ? original.setScale(6, BigDecimal.ROUND_HALF_UP) : null;
    }

    public static BigDecimal scaleToConfiguredPlaces(BigDecimal original) {
        // Reads the shared place count at each call; with 2 places, 2.345 becomes 2.35.
        return original != null ? original.setScale(DecimalConfig.getDecimalPlaces(), BigDecimal.ROUND_HALF_UP) : null;
    }

    // Big-endian encoding into 8 bytes
    public static byte[] longToBytes(long x) {
        byte[] bytes = new byte[8];
        for (int i = 7; i >= 0; i--) {
            // The lowest byte goes last, so 258 (0x0102) ends with bytes 0x01, 0x02.
            bytes[i] = (byte) (x & 0xFF);
            x >>= 8;
        }
        return bytes;
    }

    public static long bytesToLong(byte[] bytes) {
        long value = 0;
        for (int i = 0; i < 8; i++) {
            // Reads only the first 8 bytes, most significant first, and throws for shorter arrays;
            // & 0xFF stops negative bytes from sign-extending into the higher bits.
            value = (value << 8) | (bytes[i] & 0xFF);
        }
        return value;
    }

}
