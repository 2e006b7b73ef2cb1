package com.ixtefen.android.ocha.framework.db;

import android.database.Cursor;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import kotlin.jvm.internal.Intrinsics;

/**
 * Static helpers for reading cursor columns during database upgrades, each falling back to a zero
 * or empty value instead of failing on a bad read.
 */
public final class CursorValues {
    public static final String readString(Cursor cursor, int i) {
        return readStringOrEmpty(cursor, i);
    }

    public static final String toDbFlag(boolean z) {
        return flagToString(z);
    }

    public static final long readLong(Cursor cursor, int i) {
        return readLongOrZero(cursor, i);
    }

    public static final int readInt(Cursor cursor, int i) {
        return readIntOrZero(cursor, i);
    }

    private static final long readLongOrZero(Cursor cursor, int i) {
        long j;
        // A negative index means the column was not found, so this fails loudly rather than
        // returning a silent default.
        if (!(i >= 0)) {
            throw new RuntimeException(Intrinsics.stringPlus("DataBase onUpgrade can't fetch value from invalid column index: ", (Object) Integer.valueOf(i)));
        }
        try {
            // Any read failure is logged and turns into 0, so a bad column yields 0 rather than an
            // exception.
            j = cursor.getLong(i);
        } catch (Exception e) {
            j = 0L;
            AppLogger.error((Throwable) e);
        }
        return j;
    }

    private static final int readIntOrZero(Cursor cursor, int i) {
        int i2;
        if (!(i >= 0)) {
            throw new RuntimeException(Intrinsics.stringPlus("DataBase onUpgrade can't fetch value from invalid column index: ", (Object) Integer.valueOf(i)));
        }
        try {
            i2 = cursor.getInt(i);
        } catch (Exception e) {
            i2 = 0;
            AppLogger.error((Throwable) e);
        }
        return i2;
    }

    private static final String readStringOrEmpty(Cursor cursor, int i) {
        String str = "";
        // Callers never receive null: a SQL NULL or a failed read both come back as an empty
        // string.
        if (!(i >= 0)) {
            throw new RuntimeException(Intrinsics.stringPlus("DataBase onUpgrade can't fetch value from invalid column index: ", (Object) Integer.valueOf(i)));
        }
        try {
            str = cursor.getString(i);
            if (str == null) {
                str = "";
            }
        } catch (Exception e) {
            AppLogger.error((Throwable) e);
        }
        return str;
    }

    private static final String flagToString(boolean z) {
        // Booleans are stored as the text "1" or "0".
        return z ? "1" : "0";
    }
}
