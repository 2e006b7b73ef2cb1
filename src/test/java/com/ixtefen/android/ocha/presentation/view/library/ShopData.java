package com.ixtefen.android.ocha.presentation.view.library;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ochapos.manager.th.R;

import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import backend.SharedBackend;

/**
 * Test helper for the library and inventory screens: what the backend stand-in and the shop's
 * database keep, list rows, and typing into and saving their editors.
 */
public final class ShopData {
    /**
     * Holds only static helpers, so it has no instances.
     */
    private ShopData() {
    }

    /** The backend stand-in's saved state (SharedBackend's state file). */
    public static String backend() throws Exception {
        // Read in full on every call, so it shows the state after the latest save.
        return new String(Files.readAllBytes(Paths.get(SharedBackend.FILES + ".json")), StandardCharsets.UTF_8);
    }

    /** Rows of the seed shop's database table whose column equals value. */
    public static int rows(String table, String column, String value) {
        // The same database file that ItemEditorJobTest.local reads. Table and column go into the
        // SQL text as given; only the value is bound.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("7001").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("SELECT COUNT(*) FROM " + table + " WHERE " + column + " = ?", new String[] {value})) {
            // COUNT(*) always yields one row, so moveToFirst needs no check.
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }

    /** The list laid out in full, then the row at the position. */
    public static View rowAt(RecyclerView list, int position) {
        // The width is exactly 1080 and the height unspecified, so the list measures every row.
        // Laying it out at that full height creates a holder for every position, not only those
        // that would fit on a screen.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The list row that shows the text, the lists laid out in full (no frames run here). */
    public static View row(View view, String text) {
        // A row is any direct child of a RecyclerView whose texts include the text.
        if (view.getParent() instanceof RecyclerView && ManagerSession.texts(view).contains(text)) return view;
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() != null && ((RecyclerView) view).getAdapter().getItemCount() > 0) {
            // Without frames, a list that has not been laid out has no child views to search.
            rowAt((RecyclerView) view, 0);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    public static void type(Activity screen, int rowId, String text) {
        ((OcTitleEditRowView) screen.findViewById(rowId)).getContentView().setText(text);
    }

    /** Taps the action bar's save and waits (60 s at most) for the editor to close. */
    public static void save(Activity editor) {
        assertTrue("save enabled", editor.findViewById(R.id.oc_btn_action).isEnabled());
        editor.findViewById(R.id.oc_btn_action).performClick();
        assertTrue("saved and closed", Screens.settleUntil(editor::isFinishing));
    }

    /**
     * The wait's outcome is ignored; callers check the returned screen text themselves.
     */
    public static String shownAfter(Activity screen, String text) {
        Screens.settleUntil(() -> Screens.show(screen).contains(text));
        return Screens.show(screen);
    }
}
