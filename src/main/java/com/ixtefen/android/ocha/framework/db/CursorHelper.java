/*
 * Gives subclasses typed reads of a single column, looked up by name, from an Android Cursor. Each
 * getter rejects null arguments, resolves the name to a column index and passes that index to
 * CursorValues.
 */
package com.ixtefen.android.ocha.framework.db;

import android.database.Cursor;

import kotlin.jvm.internal.Intrinsics;

/**
 * Get value for Cursor
 */
public class CursorHelper {

    /**
     * Cursor.getColumnIndex returns -1 for a name that is not in the result, and that -1 is passed
     * on unchanged; the null checks throw before the cursor is touched.
     */
    protected final String getString(Cursor cursor, String columnName) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Intrinsics.checkNotNullParameter(columnName, "columnName");
        return CursorValues.readString(cursor, cursor.getColumnIndex(columnName));
    }

    protected final long getLong(Cursor cursor, String columnName) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Intrinsics.checkNotNullParameter(columnName, "columnName");
        return CursorValues.readLong(cursor, cursor.getColumnIndex(columnName));
    }

    protected final int getInt(Cursor cursor, String columnName) {
        Intrinsics.checkNotNullParameter(cursor, "cursor");
        Intrinsics.checkNotNullParameter(columnName, "columnName");
        return CursorValues.readInt(cursor, cursor.getColumnIndex(columnName));
    }

}
