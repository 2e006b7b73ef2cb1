/*
 * Reads long, int and String column values from an Android Cursor and turns a boolean into a "1"
 * or "0" flag. Each public getter delegates to a private reader, which throws on a negative column
 * index but swallows any read failure, logging it and returning a default value.
 */
package com.ixtefen.android.ocha.framework.db;

import android.database.Cursor;
import com.ixtefen.android.ocha.domain.util.AppLogger;

public final class CursorUtils {
  public static final String getString(Cursor cursor, int columnIndex) {
    return readString(cursor, columnIndex);
  }

  public static final String boolToString(boolean value) {
    return toFlag(value);
  }

  public static final long getLong(Cursor cursor, int columnIndex) {
    return readLong(cursor, columnIndex);
  }

  public static final int getInt(Cursor cursor, int columnIndex) {
    return readInt(cursor, columnIndex);
  }

  private static final long readLong(Cursor cursor, int columnIndex) {
    // A negative index, such as -1 for a column the cursor lacks, fails loudly here instead of
    // being logged, so a bad column stops the caller.
    if (columnIndex < 0) {
      throw new RuntimeException("DataBase onUpgrade can't fetch value from invalid column index: " + columnIndex);
    } else {
      // Stays 0 when getLong throws; the exception is only logged, so a failed read looks the same
      // as a stored 0.
      long value = 0L;

      try {
        value = cursor.getLong(columnIndex);
      } catch (Exception e) {
        AppLogger.logException(e);
      }

      return value;
    }
  }

  private static final int readInt(Cursor cursor, int columnIndex) {
    if (columnIndex < 0) {
      throw new RuntimeException("DataBase onUpgrade can't fetch value from invalid column index: " + columnIndex);
    } else {
      int value = 0;

      try {
        value = cursor.getInt(columnIndex);
      } catch (Exception e) {
        AppLogger.logException(e);
      }

      return value;
    }
  }

  private static final String readString(Cursor cursor, int columnIndex) {
    if (columnIndex < 0) {
      throw new RuntimeException("DataBase onUpgrade can't fetch value from invalid column index: " + columnIndex);
    } else {
      // An empty string is returned both for SQL NULL, where getString gives null, and for a read
      // that throws.
      String value = "";

      try {
        String string = cursor.getString(columnIndex);
        if (string != null) {
          value = string;
        }
      } catch (Exception e) {
        AppLogger.logException(e);
      }

      return value;
    }
  }

  private static final String toFlag(boolean value) {
    return value ? "1" : "0";
  }
}
