package com.ixtefen.android.ocha.framework.utils;

import android.text.Editable;

public final class LeadingZeroTrimmer {
    public static final LeadingZeroTrimmer INSTANCE = new LeadingZeroTrimmer();

    private LeadingZeroTrimmer() {
    }

    // Removes leading zeros, keeping one zero in front of a decimal point or when the text is all zeros.
    public final void stripLeadingZeros(Editable input, String text) {
        int zeroCount = 0;
        int current;
        int index;
        for (index = 0; index < text.length(); ++index) {
            current = text.charAt(index);
            if (current != 48) {
                break;
            }

            // A zero right before '.' is not counted, so it stays.
            if (index >= text.length() - 1 || text.charAt(index + 1) != '.') {
                ++zeroCount;
            }
        }

        int length = text.length();
        if (zeroCount != length) {
            input.delete(0, zeroCount);
        } else if (zeroCount > 0) {
            input.delete(0, zeroCount - 1);
        }

    }
}
