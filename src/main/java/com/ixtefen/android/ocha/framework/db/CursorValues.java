/*
 * Static helpers that read one Cursor column as a long, int or String with a fallback value, and
 * encode a boolean as a flag string; each public method delegates to a private one that does the
 * work.
 */
package com.ixtefen.android.ocha.framework.db;

import android.database.Cursor;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import kotlin.jvm.internal.Intrinsics;

public final class CursorValues {
    public static final String readString(Cursor cursor, int columnIndex) {
        return readStringOrEmpty(cursor, columnIndex);
    }

    public static final String toDbFlag(boolean flag) {
        return flagToString(flag);
    }

    public static final long readLong(Cursor cursor, int columnIndex) {
        return readLongOrZero(cursor, columnIndex);
    }

    public static final int readInt(Cursor cursor, int columnIndex) {
        return readIntOrZero(cursor, columnIndex);
    }

    /**
     * A negative index, such as the -1 that Cursor.getColumnIndex returns for a missing column,
     * throws instead of defaulting. An exception from getLong itself is logged and turned into 0.
     */
    private static final long readLongOrZero(Cursor cursor, int columnIndex) {
        long value;
        if (!(columnIndex >= 0)) {
            throw new RuntimeException(Intrinsics.stringPlus("DataBase onUpgrade can't fetch value from invalid column index: ", Integer.valueOf(columnIndex)));
        }
        try {
            value = cursor.getLong(columnIndex);
        } catch (Exception e) {
            value = 0L;
            AppLogger.error(e);
        }
        return value;
    }

    /**
     * Follows the same rules as readLongOrZero: a negative index throws, and a failed getInt is
     * logged and gives 0.
     */
    private static final int readIntOrZero(Cursor cursor, int columnIndex) {
        int value;
        if (!(columnIndex >= 0)) {
            throw new RuntimeException(Intrinsics.stringPlus("DataBase onUpgrade can't fetch value from invalid column index: ", Integer.valueOf(columnIndex)));
        }
        try {
            value = cursor.getInt(columnIndex);
        } catch (Exception e) {
            value = 0;
            AppLogger.error(e);
        }
        return value;
    }

    /**
     * A null column value becomes "". On a failed read, str keeps its initial "" after the error
     * is logged.
     */
    private static final String readStringOrEmpty(Cursor cursor, int columnIndex) {
        String str = "";
        if (!(columnIndex >= 0)) {
            throw new RuntimeException(Intrinsics.stringPlus("DataBase onUpgrade can't fetch value from invalid column index: ", Integer.valueOf(columnIndex)));
        }
        try {
            str = cursor.getString(columnIndex);
            if (str == null) {
                str = "";
            }
        } catch (Exception e) {
            AppLogger.error(e);
        }
        return str;
    }

    /**
     * true gives "1" and false gives "0".
     */
    private static final String flagToString(boolean flag) {
        return flag ? "1" : "0";
    }
}
