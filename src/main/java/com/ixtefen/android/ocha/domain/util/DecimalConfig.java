/*
 * Process-wide static settings: the number of decimal places that NumberUtils rounds to,
 * defaulting to 2, and a label.
 */
package com.ixtefen.android.ocha.domain.util;

public class DecimalConfig {
  private static int decimalPlaces = 2;

  private static String label = "";

  public static void setDecimalPlaces(int i) {
    decimalPlaces = i;
  }

  public static int getDecimalPlaces() {
    return decimalPlaces;
  }

  public static void setLabel(String str) {
    label = str;
  }

}
