package com.ixtefen.android.ocha.commonui.util;

import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Input filters that can be applied to {@link android.widget.EditText}.
 */
public class InputFilters {

  /**
   * Allows up to 9 integer digits and up to 6 decimals. For example, "123456789.123456" passes and
   * "1234567890" does not.
   */
  public static class DecimalInputFilter implements InputFilter {

    // Pattern to check that only valid decimal string are entered.
    private final Pattern pattern;

    public DecimalInputFilter() {
      pattern = Pattern.compile("\\d{0,9}(\\.\\d{0,6})?");
    }

    @Override
    public CharSequence filter(
        CharSequence source,
        int start,
        int end,
        Spanned dest,
        int dstart,
        int dend) {
      // Deletions (empty source) are never checked against the pattern.
      if (end > start) {
        String destString = dest.toString();
        String resultingTxt = destString.substring(0, dstart)
            + source.subSequence(start, end)
            + destString.substring(dend);
        if (!pattern.matcher(resultingTxt).matches()) {
          // An empty string drops the inserted text, while null keeps it.
          return "";
        }
      }
      return null;
    }
  }

  /**
   * Filter for percentage discount validation.
   */
  public static class PercentageInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
        int dend) {
      // build the text as it would read after this edit
      try {
        // Rebuilds the whole text as it would read after the edit: dest without the replaced
        // range, with source inserted at dstart.
        String removedData = dest.toString().substring(0, dstart) + dest.toString()
            .substring(dend, dest.toString().length());
        String newData = removedData.substring(0, dstart) + source.toString() +
            removedData.substring(dstart, removedData.length());

        if (TextUtils.isEmpty(newData)) {
          return "";
        } else if (newData.equals(".")) {
          // Typing "." into an empty field yields "0.".
          return "0.";
        } else if (newData.startsWith("0") && newData.length() > 1 && !newData.contains(".")) {
          // Rejects leading zeros such as "05", while "0.5" is allowed.
          return "";
        } else {

          // Check that the resulting string is within a range of 0 - 100
          double changedNum = Double.parseDouble(newData);
          if (changedNum >= 0 && changedNum <= 100) {

            // Ensure only 2 decimal places allowed
            if (newData.contains(".")) {
              int loc = newData.indexOf(".");
              // Rejects more than two decimals; for example, ".345" has length 4.
              if (newData.substring(loc).length() > 3) {
                return "";
              }
            }
            return null;
          }
        }
      } catch (NumberFormatException nfe) {
        return "";
      }
      // For out-of-range values such as "100.5" or "-1", the replaced text is returned, so the
      // field stays unchanged.
      return dest.subSequence(dstart, dend);
    }
  }
}
