/*
 * Static cursor reads that pass each call unchanged to the matching CursorUtils method, so null
 * handling and conversion follow those methods.
 */
package com.ixtefen.android.ocha.framework.db;

import android.database.Cursor;

/**
 * Cursor reads for DirtyDataMigrator2; the same rules as CursorUtils, which does the work.
 */
public final class DbCursorHelper {
    /**
     * The private constructor restricts the class to static use.
     */
    private DbCursorHelper() {
    }

    public static String getString(Cursor cursor, int columnIndex) {
        return CursorUtils.getString(cursor, columnIndex);
    }

    public static long getLong(Cursor cursor, int columnIndex) {
        return CursorUtils.getLong(cursor, columnIndex);
    }

    public static int getInt(Cursor cursor, int columnIndex) {
        return CursorUtils.getInt(cursor, columnIndex);
    }

    public static String booleanToString(boolean value) {
        return CursorUtils.boolToString(value);
    }
}
