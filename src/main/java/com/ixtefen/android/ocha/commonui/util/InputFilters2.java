/*
 * Limits text length by counting characters while skipping combining marks, so accents or tone
 * marks added to a base letter don't count against the limit. MaxLengthFilter uses both countChars
 * overloads: one measures the whole field, and one measures the range being replaced.
 */
package com.ixtefen.android.ocha.commonui.util;

import android.text.InputFilter;
import android.text.Spanned;

public class InputFilters2 {
    /**
     * Non-spacing, spacing-combining and enclosing marks are the three kinds ignored by both
     * counters.
     */
    private static boolean isCombiningMark(char c) {
        int type = Character.getType(c);
        return type == Character.NON_SPACING_MARK || type == Character
                .COMBINING_SPACING_MARK || type == Character.ENCLOSING_MARK;
    }

    private static int countChars(CharSequence source) {
        if (source == null || source.length() == 0) return 0;

        int count = 0;
        for (int i = 0; i < source.length(); i++) {
            if (!isCombiningMark(source.charAt(i))) count++;
        }
        return count;
    }

    private static int countChars(CharSequence source, int start, int end) {
        if (source == null || source.length() == 0 || start >= end || start >= source.length()) {
            return 0;
        }

        int count = 0;
        for (int i = start; i < end; i++) {
            // The i < length check stops indexes past the end of source from being read when end
            // exceeds it.
            if (i < source.length() && !isCombiningMark(source.charAt(i))) count++;
        }
        return count;
    }


    public static class MaxLengthFilter implements InputFilter {
        private final int maxLength;

        public MaxLengthFilter(int max) {
            this.maxLength = max;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int
                dstart, int dend) {
            // This is the visible length left in dest after removing the span [dstart, dend) that
            // the edit replaces.
            int dlen = countChars(dest) - countChars(dest, dstart, dend);
            int availableLen = maxLength - dlen;

            // Returning "" rejects the insertion, and returning null keeps source unchanged, as
            // InputFilter defines.
            if (availableLen <= 0) return "";
            if (availableLen >= countChars(source, start, end)) return null;

            // do not cut a surrogate pair in half
            int safeEnd = start + availableLen;
            if (Character.isHighSurrogate(source.charAt(safeEnd - 1))) safeEnd--;
            if (safeEnd == start) return "";

            return source.subSequence(start, safeEnd);
        }
    }
}
