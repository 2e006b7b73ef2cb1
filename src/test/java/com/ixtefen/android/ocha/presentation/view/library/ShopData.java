package com.ixtefen.android.ocha.presentation.view.library;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.SharedBackend;

/** Test helper for the library and inventory screens: what the backend stand-in and the shop's database keep, and list rows. */
public final class ShopData {
    private ShopData() {
    }

    /** The backend stand-in's saved state (SharedBackend's state file). */
    public static String backend() throws Exception {
        return new String(Files.readAllBytes(Paths.get(SharedBackend.FILES + ".json")), StandardCharsets.UTF_8);
    }

    /** Rows of the seed shop's database table whose column equals value. */
    public static int rows(String table, String column, String value) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("7001").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table + " WHERE " + column + " = ?", new String[] {value})) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }

    /** The list laid out in full, then the row at the position. */
    public static View rowAt(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
