/*
 * Robolectric tests drive the manager app from login through the More tab's library into the item
 * editor and its sub-screens, against one shared backend. Helpers open the library or an item,
 * pass a finished sub-screen's result back to the screen that started it, read single values from
 * the shop's SQLite database, and pick a category. Each test checks its saves twice: in the
 * request body the backend recorded, compared with whitespace stripped, and in the local database
 * rows. Screens.settle and settleUntil let queued work finish before each step and check.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import static com.ixtefen.android.ocha.presentation.view.library.ShopData.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.SharedBackend;

import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.category.ManagerCategorySelectorActivity_;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ManagerEditModifierActivity_;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierManagerActivity_;
import com.ixtefen.android.ocha.presentation.view.library.LibraryHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.library.ShopData;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ochapos.manager.th.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;

/**
 * The item editor as the More tab's library opens it. J11: a photo picked from the gallery and
 * cropped is uploaded with the saved item, kept in the local database and shown by the library;
 * J12: an existing modifier set linked to an item is kept on both sides and ticked on reopening;
 * an edited item keeps its category, the selector's None clears it and each new category gets its
 * own id.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemEditorJobTest {

    /**
     * Runs once before any test, so all tests share one backend.
     */
    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    /** Login, the More tab's library and its All items page. */
    public static LibraryHomeActivity_ openLibrary() throws Exception {
        // Screens are prepared and the session logged in before home is built. The helper waits
        // for the category list before clicking and for an item afterwards, so callers get a
        // loaded list.
        Screens.prepare(true);
        ManagerSession.login();
        ManagerHomeActivity_ home = Robolectric.buildActivity(ManagerHomeActivity_.class).setup().get();
        LibraryHomeActivity_ library = Screens.fromMore(home, R.id.om_items_button, LibraryHomeActivity_.class);
        ShopData.shownAfter(library, "Drinks");
        RecyclerView categories = (RecyclerView) ((ViewGroup) library.findViewById(R.id.oc_viewpager_library)).getChildAt(0);
        categories.findViewHolderForAdapterPosition(0).itemView.performClick(); // All items
        ShopData.shownAfter(library, "Green Tea Latte");
        return library;
    }

    /** The editor of the item that the library lists under the name. */
    public static EditItemActivity_ openItem(LibraryHomeActivity_ library, String name) {
        // Waits for the row, follows the editor it starts, then waits until the name field shows
        // the name, which happens only after the item has loaded.
        Screens.settleUntil(() -> row(library.getWindow().getDecorView(), name) != null);
        row(library.getWindow().getDecorView(), name).performClick();
        EditItemActivity_ edit = Screens.follow(EditItemActivity_.class);
        Screens.settleUntil(() -> name.equals(((TextView) edit.findViewById(R.id.oc_edit_item_name)).getText().toString()));
        return edit;
    }

    /** The screen that was opened for a result hands it back to its caller. */
    public static void back(Activity caller, Activity done) {
        // The finished screen's own intent is passed as the request, so the caller gets back the
        // request code it used, with the result code and data; settle then runs the caller's
        // handling.
        assertTrue(done.isFinishing());
        shadowOf(caller).receiveResult(done.getIntent(), shadowOf(done).getResultCode(), shadowOf(done).getResultIntent());
        Screens.settle();
    }

    /** The first value the query finds in the shop's database. */
    private static String local(String sql, String arg) {
        // Opens the file read-only for each query and closes it after the cursor. Returns the
        // first column of the first row, or null when no row matches.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(
                RuntimeEnvironment.getApplication().getDatabasePath("7001").getPath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery(sql, new String[] {arg})) {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            db.close();
        }
    }

    /** The item editor's category selector: a new category by the name, or None when null. */
    private static void chooseCategory(EditItemActivity_ edit, String newName) {
        edit.findViewById(R.id.oc_text_item_category).performClick();
        ManagerCategorySelectorActivity_ selector = Screens.follow(ManagerCategorySelectorActivity_.class);
        RecyclerView rows = selector.findViewById(R.id.oc_recycler_view_category);
        Screens.settleUntil(() -> rows.getAdapter().getItemCount() > 2); // None, the shop's categories, a new name
        // Row 0 is None. The last row is the new-name row, whose field takes the name after it is
        // clicked.
        if (newName == null) {
            ShopData.rowAt(rows, 0).findViewById(R.id.oc_text_title).performClick();
        } else {
            EditText name = ShopData.rowAt(rows, rows.getAdapter().getItemCount() - 1).findViewById(R.id.oc_edit_title);
            name.performClick();
            name.setText(newName);
        }
        // The action button confirms, and back hands the choice to the editor.
        selector.findViewById(R.id.oc_btn_action).performClick();
        back(edit, selector);
    }

    @Test
    public void keepsAnItemsCategoryOnEditAndNoneClearsIt() throws Exception {
        LibraryHomeActivity_ library = openLibrary();
        EditItemActivity_ edit = openItem(library, "Pad Thai");
        ((PriceRowView) ShopData.rowAt(edit.findViewById(R.id.oc_recyclerview_price), 0)).priceInput.setText("85");
        ShopData.save(edit);
        assertTrue("sent with its category", ShopData.backend().replaceAll("\\s", "").contains("\"item-pad-thai\":{\"item\":{\"category_cid\":\"cat-food\""));
        assertEquals("cat-food", local("SELECT CATEGORY_ID FROM DBITEM WHERE CLIENT_ID = ?", "item-pad-thai"));

        EditItemActivity_ none = openItem(library, "Mango Sticky Rice");
        chooseCategory(none, null);
        ShopData.save(none);
        assertEquals("", local("SELECT CATEGORY_ID FROM DBITEM WHERE CLIENT_ID = ?", "item-mango-rice"));
        assertEquals("no category named None", 0, ShopData.rows("DBCATEGORY", "NAME", "None"));
    }

    @Test
    public void givesEachNewCategoryItsOwnId() throws Exception {
        LibraryHomeActivity_ library = openLibrary();
        String[][] items = {{"Spring Rolls", "Starters"}, {"Fish Cakes", "Snacks"}};
        for (String[] item : items) {
            library.findViewById(R.id.om_bottom_button).performClick();
            EditItemActivity_ edit = Screens.follow(EditItemActivity_.class);
            ((EditText) edit.findViewById(R.id.oc_edit_item_name)).setText(item[0]);
            chooseCategory(edit, item[1]);
            ShopData.save(edit);
        }
        assertEquals(0, ShopData.rows("DBCATEGORY", "CLIENT_ID", "NEW_CLIENT_ID"));
        for (String[] item : items) {
            assertEquals(local("SELECT CLIENT_ID FROM DBCATEGORY WHERE NAME = ?", item[1]), local("SELECT CATEGORY_ID FROM DBITEM WHERE NAME = ?", item[0]));
        }
    }

    @Test
    public void givesAnItemACroppedPhotoFromTheGallery() throws Exception {
        // A 1200x800 PNG is written into the media store, and read permission is granted, so the
        // gallery screen has the photo to list.
        ContentValues photo = new ContentValues(); // a photo in the device's gallery, saved as a camera app does
        photo.put(MediaStore.Images.Media.DISPLAY_NAME, "coconut.png");
        photo.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        photo.put(MediaStore.Images.Media.RELATIVE_PATH, "DCIM/Camera");
        ContentResolver media = RuntimeEnvironment.getApplication().getContentResolver();
        try (OutputStream out = media.openOutputStream(media.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, photo))) {
            Bitmap.createBitmap(1200, 800, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        LibraryHomeActivity_ library = openLibrary();
        library.findViewById(R.id.om_bottom_button).performClick();
        EditItemActivity_ edit = Screens.follow(EditItemActivity_.class);
        ((EditText) edit.findViewById(R.id.oc_edit_item_name)).setText("Coconut Shake");
        edit.findViewById(R.id.oc_layout_item_tile).performClick();
        ManagerEditItemTileActivity_ tile = Screens.follow(ManagerEditItemTileActivity_.class);
        tile.findViewById(R.id.oc_btn_select_photo).performClick();
        ManagerPhotoGalleryActivity_ gallery = Screens.follow(ManagerPhotoGalleryActivity_.class);
        RecyclerView grid = gallery.findViewById(R.id.oc_photo_grid);
        ShopData.rowAt(grid, 0).performClick(); // the album
        ShopData.rowAt(grid, 0).performClick(); // its photo
        // The screens unwind in order: the gallery back to the tile editor, which opens the crop
        // screen; the crop screen back to the tile editor; and the tile editor back to the item
        // editor.
        back(tile, gallery);
        ManagerCropImageActivity_ crop = Screens.follow(ManagerCropImageActivity_.class);
        crop.findViewById(R.id.oc_btn_action).performClick();
        // Cropping does not finish at once, so the test waits for the screen to close before
        // passing its result on.
        Screens.settleUntil(crop::isFinishing);
        back(tile, crop);
        tile.findViewById(R.id.oc_btn_action).performClick();
        back(edit, tile);
        ShopData.save(edit);

        // With whitespace stripped, the name is matched as CoconutShake. The request must carry
        // image data with a .jpg path and inline content, and the stored options must keep that
        // path.
        String sent = ShopData.backend().replaceAll("\\s", "");
        assertTrue(sent.matches("(?s).*\"name\":\"CoconutShake\".*\"image_data\":\\{\"action\":1,\"path\":\"[-\\w]+\\.jpg\",\"content\":\"/9j/.*"));
        assertTrue(local("SELECT OPTION_DATA FROM DBITEM WHERE NAME = ?", "Coconut Shake").matches(".*\"path\":\"[-\\w]+\\.jpg\".*"));
        ((EditText) library.findViewById(R.id.om_search_input)).setText("Coconut");
        Screens.settleUntil(() -> row(library.getWindow().getDecorView(), "Coconut Shake") != null);
        assertFalse("the tile shows the photo, not the initials", ManagerSession.texts(row(library.getWindow().getDecorView(), "Coconut Shake")).contains("CO|"));
        String photoPath = local("SELECT CLIENT_ID FROM DBITEM WHERE NAME = ?", "Coconut Shake") + ".jpg";
        assertTrue("and loads it from the image server", Screens.settleUntil(() -> Screens.backendLog().contains("GET /gfs/download/" + photoPath + " -> image/jpeg")));
    }

    @Test
    public void linksAnExistingModifierSetToAnItem() throws Exception {
        LibraryHomeActivity_ library = openLibrary();
        EditItemActivity_ edit = openItem(library, "Green Tea Latte");
        edit.findViewById(R.id.oc_btn_edit_modifier).performClick();
        ModifierManagerActivity_ sets = Screens.follow(ModifierManagerActivity_.class);
        sets.findViewById(R.id.oc_btn_create_modifier).performClick(); // a set to choose first
        ManagerEditModifierActivity_ newSet = Screens.follow(ManagerEditModifierActivity_.class);
        RecyclerView options = newSet.findViewById(R.id.oc_recyclerview_modifier);
        View add = ShopData.rowAt(options, options.getAdapter().getItemCount() - 1); // the add row is last
        ((EditText) add.findViewById(R.id.oc_edit_price_name)).setText("Pearls");
        ((EditText) add.findViewById(R.id.oc_edit_price)).setText("10");
        add.findViewById(R.id.oc_btn_add).performClick();
        ShopData.type(newSet, R.id.oc_edit_modifier_name, "Toppings");
        ShopData.save(newSet);
        Screens.settleUntil(() -> row(sets.getWindow().getDecorView(), "Toppings") != null);
        sets.onBackPressed(); // the picker reloads on each change and keeps only saved ticks: choose in a fresh one
        back(edit, sets);

        edit.findViewById(R.id.oc_btn_edit_modifier).performClick();
        ModifierManagerActivity_ picker = Screens.follow(ModifierManagerActivity_.class);
        Screens.settleUntil(() -> row(picker.getWindow().getDecorView(), "Toppings") != null);
        View toppings = row(picker.getWindow().getDecorView(), "Toppings");
        // The row is touched near its top-left corner rather than clicked.
        toppings.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0)); // its check box
        picker.findViewById(R.id.oc_btn_action).performClick(); // done
        back(edit, picker);
        ShopData.save(edit);
        String set = local("SELECT CLIENT_ID FROM DBMODIFIER_SET_DATA WHERE NAME = ?", "Toppings");
        assertTrue(ShopData.backend().replaceAll("\\s", "").contains("\"item_cid\":\"item-green-latte\",\"mod_set_cid\":\"" + set + "\""));
        // the local rows are written when the server's reply is handled, after the request is logged
        Screens.settleUntil(() -> ShopData.rows("DBMODIFIER_ITEM_SET_DATA", "ITEM_CID", "item-green-latte") > 0);
        // Exactly one: the save must not add a second link row for the item.
        assertEquals(1, ShopData.rows("DBMODIFIER_ITEM_SET_DATA", "ITEM_CID", "item-green-latte"));

        EditItemActivity_ reopened = openItem(library, "Green Tea Latte");
        reopened.findViewById(R.id.oc_btn_edit_modifier).performClick();
        ModifierManagerActivity_ linked = Screens.follow(ModifierManagerActivity_.class);
        Screens.settleUntil(() -> row(linked.getWindow().getDecorView(), "Toppings") != null);
        assertTrue("ticked", row(linked.getWindow().getDecorView(), "Toppings").isSelected());
    }
}
