/*
 * Covers the item library's editors from start to end. Each test signs in with ManagerSession,
 * builds the manager home, opens LibraryHomeActivity_ through the More tab and drives one editor
 * through its views, which it reaches by Screens.follow. That way every step also asserts which
 * screen the app starts next. After ShopData.save a test checks up to three places: the requests
 * in ShopData.backend(), the local database rows that ShopData.rows counts, and the texts the
 * library comes to show. Waits go through ManagerSession.settle or Screens.settleUntil, so
 * background replies and debounced input have landed before the asserts.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import backend.SharedBackend;

import com.ixtefen.android.ocha.commonui.picker.BottomNumberPicker;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.framework.service.tax.TaxApiClient;
import com.ixtefen.android.ocha.framework.service.tax.TaxService;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.category.EditCategoryActivity_;
import com.ixtefen.android.ocha.presentation.view.discount.ManagerEditDiscountActivity_;
import com.ixtefen.android.ocha.presentation.view.item.EditItemActivity_;
import com.ixtefen.android.ocha.presentation.view.item.PriceRowView;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ManagerEditModifierActivity_;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierManagerActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ixtefen.android.ocha.presentation.view.surcharge.ManagerEditSurchargeActivity_;
import com.ochapos.manager.th.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.util.Collections;

/**
 * The item library as the More tab opens it. J11: a new item with its price, made from a
 * category and found by search; each category's page lists its items, new ones as they are saved;
 * J12: a modifier set with options; J13: categories, whose save's reply also brings the rows
 * changed on the stand-in meanwhile into the database; J14: a discount; J15: surcharges, created,
 * edited and deleted. Each editor refuses an empty name, and each save reaches the backend
 * stand-in and shows in the library.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get(); // before the app reads ocha.server.url
    }

    /** Login, the manager home, then the library by the More tab's Items button. */
    private static LibraryHomeActivity_ openLibrary() throws Exception {
        // Pauses frames and grants phone state before any screen is built.
        Screens.prepare(true);
        ManagerSession.login();
        // The home is built directly, without the splash, once ManagerSession.login has signed in.
        ManagerHomeActivity_ home = Robolectric.buildActivity(ManagerHomeActivity_.class).setup().get();
        // Lets the home's start-up work run before the More tab is tapped.
        ManagerSession.settle(20);
        // fromMore taps the More tab, waits until the Items button exists, taps it and asserts the
        // library opens.
        LibraryHomeActivity_ library = Screens.fromMore(home, R.id.om_items_button, LibraryHomeActivity_.class);
        ManagerSession.settle(20);
        return library;
    }

    /** The category page's row by its name: All items, Discounts, Surcharges or a category. */
    private static void openRow(LibraryHomeActivity_ library, String name) {
        // Child 0 of the library's pager holds the category page; ShopData.row finds the row there
        // by its text.
        ShopData.row(((ViewGroup) library.findViewById(R.id.oc_viewpager_library)).getChildAt(0), name).performClick();
        ManagerSession.settle(20);
    }

    /** Whether the library comes to list a row with the text. */
    private static boolean listed(LibraryHomeActivity_ library, String text) {
        // True once a row with the text is found anywhere in the library's window, false after
        // Screens.settleUntil's 60 s.
        return Screens.settleUntil(() -> ShopData.row(library.getWindow().getDecorView(), text) != null);
    }

    @Test
    public void createsAnItemInACategoryAndFindsItBySearch() throws Exception {
        LibraryHomeActivity_ library = openLibrary();
        // Screens.show gives the class name followed by every visible non-empty text, so this
        // checks that a Drinks row is shown.
        assertTrue(Screens.show(library).contains("Drinks"));

        openRow(library, "Drinks");
        // The Drinks page must list Thai Iced Tea together with a ฿45 price.
        assertTrue(ShopData.shownAfter(library, "Thai Iced Tea").contains("฿45"));

        library.findViewById(R.id.om_bottom_button).performClick();
        EditItemActivity_ edit = Screens.follow(EditItemActivity_.class);
        ManagerSession.settle(5);
        // The price list's first child is the row whose input takes the new item's price.
        PriceRowView price = (PriceRowView) ((RecyclerView) edit.findViewById(R.id.oc_recyclerview_price)).getChildAt(0);
        price.priceInput.setText("60");
        // Saving with a price but no name must leave the editor open, which the isFinishing check
        // below confirms.
        edit.findViewById(R.id.oc_btn_action).performClick(); // no name yet
        ManagerSession.settle(30); // and past the action button's 500 ms debounce
        assertFalse("empty name refused", edit.isFinishing());

        ((EditText) edit.findViewById(R.id.oc_edit_item_name)).setText("Lychee Soda");
        ShopData.save(edit);
        // Whitespace is stripped first, so the name is matched as LycheeSoda; the price may carry
        // any number of trailing zeros, such as 60.00.
        assertTrue(ShopData.backend().replaceAll("\\s", "").matches("(?s).*\"name\":\"LycheeSoda\".*\"price\":\"60\\.0*\".*"));
        // Exactly one DBITEM row shows the save reached the local database once.
        assertEquals(1, ShopData.rows("DBITEM", "NAME", "Lychee Soda"));

        ((EditText) library.findViewById(R.id.om_search_input)).setText("Lychee");
        String found = ShopData.shownAfter(library, "Lychee Soda"); // the search waits for 500 ms of quiet typing
        assertTrue(found, found.contains("Lychee Soda") && found.contains("฿60"));
    }

    @Test
    public void createsAModifierSetWithOptions() throws Exception {
        LibraryHomeActivity_ library = openLibrary();
        // All items is opened first so that the bottom button creates an item, from whose editor
        // the modifier sets are reached.
        openRow(library, "All items");
        library.findViewById(R.id.om_bottom_button).performClick();
        EditItemActivity_ item = Screens.follow(EditItemActivity_.class);
        item.findViewById(R.id.oc_btn_edit_modifier).performClick();
        ModifierManagerActivity_ sets = Screens.follow(ModifierManagerActivity_.class);
        sets.findViewById(R.id.oc_btn_create_modifier).performClick();
        ManagerEditModifierActivity_ edit = Screens.follow(ManagerEditModifierActivity_.class);

        RecyclerView options = edit.findViewById(R.id.oc_recyclerview_modifier);
        for (String option : new String[] {"Less sweet", "Extra sweet"}) {
            View add = ShopData.rowAt(options, options.getAdapter().getItemCount() - 1); // the add row is last
            ((EditText) add.findViewById(R.id.oc_edit_price_name)).setText(option);
            ((EditText) add.findViewById(R.id.oc_edit_price)).setText("5");
            // Each option is typed into the add row and added, with 5 as its price, before the
            // list is read again for the next add row.
            add.findViewById(R.id.oc_btn_add).performClick();
            ManagerSession.settle(3);
        }
        // With options added but no set name, the action button stays disabled.
        assertFalse("no name, no save", edit.findViewById(R.id.oc_btn_action).isEnabled());
        ShopData.type(edit, R.id.oc_edit_modifier_name, "Sweetness");
        ShopData.save(edit);
        String sent = ShopData.backend();
        // The sent requests must hold the set's name and both options, each in quotes.
        assertTrue(sent.contains("\"Sweetness\"") && sent.contains("\"Less sweet\"") && sent.contains("\"Extra sweet\""));
        // The new set must then be listed on the modifier sets screen.
        assertTrue(ShopData.shownAfter(sets, "Sweetness").contains("Sweetness"));
    }

    @Test
    public void addsCategories() throws Exception {
        LibraryHomeActivity_ library = openLibrary();
        Tax cityTax = new Tax(); // added on the stand-in after the login's sync, not pulled since
        cityTax.name = "City tax";
        cityTax.percent = new BigDecimal("2");
        // The tax is saved straight through the API, so it reaches the backend but not the local
        // database.
        new TaxApiClient(OchaManagerApp.getInstance().getAppComponent().getRetrofit().create(TaxService.class))
                .saveTaxes(Collections.singletonList(cityTax)).toBlocking().first();
        // Before the category save, the tax is confirmed absent locally.
        assertEquals(0, ShopData.rows("DBTAX", "NAME", "City tax"));
        library.findViewById(R.id.om_bottom_button).performClick(); // Add / edit categories
        EditCategoryActivity_ edit = Screens.follow(EditCategoryActivity_.class);
        ManagerSession.settle(20);
        RecyclerView rows = edit.findViewById(R.id.oc_recyclerview_category);
        // Each name goes into the current last row; after the first name a new blank row is
        // expected to be last.
        for (String name : new String[] {"Snacks", "Noodles"}) {
            View blank = ShopData.rowAt(rows, rows.getAdapter().getItemCount() - 1); // the list ends with a blank row
            ((EditText) blank.findViewById(R.id.oc_text_title)).setText(name);
            ManagerSession.settle(3);
        }
        ShopData.save(edit);
        assertEquals(1, ShopData.rows("DBCATEGORY", "NAME", "Snacks"));
        assertEquals(1, ShopData.rows("DBCATEGORY", "NAME", "Noodles"));
        // No category is stored with an empty name.
        assertEquals("the blank row is not saved", 0, ShopData.rows("DBCATEGORY", "NAME", ""));
        assertTrue(ShopData.backend().contains("\"Noodles\""));
        // After the save the tax row exists locally, so it can only have come with the category
        // save's reply.
        assertEquals("the category save's reply brings the tax along", 1, ShopData.rows("DBTAX", "NAME", "City tax"));
    }

    @Test
    public void createsADiscount() throws Exception {
        LibraryHomeActivity_ library = openLibrary();
        openRow(library, "Discounts");
        library.findViewById(R.id.om_bottom_button).performClick();
        ManagerEditDiscountActivity_ edit = Screens.follow(ManagerEditDiscountActivity_.class);

        edit.findViewById(R.id.oc_discount_group_type).performClick(); // normal or by category
        ManagerSession.settle(5);
        // The type picker is taken as the first fragment the editor's fragment manager holds.
        BottomNumberPicker picker = (BottomNumberPicker) ((FragmentActivity) edit).getSupportFragmentManager().getFragments().get(0);
        picker.getView().findViewById(com.ixtefen.android.ocha.commonui.R.id.oc_done).performClick(); // the first: normal
        ManagerSession.settle(5);
        ((TextView) edit.findViewById(R.id.oc_edit_discount_percentage_value)).setText("10");
        // Even with a type and percentage set, a missing name keeps the action button disabled.
        assertFalse("no name, no save", edit.findViewById(R.id.oc_btn_action).isEnabled());
        ShopData.type(edit, R.id.oc_edit_discount_name, "Member ten");
        ShopData.save(edit);
        assertTrue(ShopData.backend().contains("\"Member ten\""));
        String shown = ShopData.shownAfter(library, "Member ten");
        // The discount's row replaces the empty-list message on the Discounts page.
        assertTrue(shown, shown.contains("Member ten") && !shown.contains(library.getString(R.string.oc_title_no_discounts)));
    }

    @Test
    public void createsEditsAndDeletesSurcharges() throws Exception {
        LibraryHomeActivity_ library = openLibrary();
        openRow(library, "Surcharges");
        for (String name : new String[] {"Delivery fee", "Packing fee"}) {
            // The bottom button opens a new surcharge editor on each pass, so two separate
            // surcharges are created.
            library.findViewById(R.id.om_bottom_button).performClick();
            ManagerEditSurchargeActivity_ edit = Screens.follow(ManagerEditSurchargeActivity_.class);
            ((TextView) edit.findViewById(R.id.oc_edit_surcharge_percentage_value)).setText("5");
            // A percentage alone does not enable saving while the name is empty.
            assertFalse("no name, no save", edit.findViewById(R.id.oc_btn_action).isEnabled());
            ShopData.type(edit, R.id.oc_edit_surcharge_name, name);
            ShopData.save(edit);
            assertTrue(ShopData.backend().contains("\"" + name + "\""));
            assertTrue(listed(library, name));
        }

        // Tapping a saved surcharge's row reopens its editor with its stored values.
        ShopData.row(library.getWindow().getDecorView(), "Delivery fee").performClick();
        ManagerEditSurchargeActivity_ edit = Screens.follow(ManagerEditSurchargeActivity_.class);
        assertTrue("reopened as saved", Screens.settleUntil(() -> Screens.show(edit).contains("Delivery fee")));
        ((TextView) edit.findViewById(R.id.oc_edit_surcharge_percentage_value)).setText("7");
        ShopData.save(edit);
        // The edited row must come to show 7%.
        assertTrue(Screens.settleUntil(() -> ManagerSession.texts(ShopData.row(library.getWindow().getDecorView(), "Delivery fee")).contains("7%")));
        // Editing must update the existing DBEXTRA_FEE row, not add another.
        assertEquals("edited, not added", 1, ShopData.rows("DBEXTRA_FEE", "NAME", "Delivery fee"));

        ShopData.row(library.getWindow().getDecorView(), "Packing fee").performClick();
        ManagerEditSurchargeActivity_ delete = Screens.follow(ManagerEditSurchargeActivity_.class);
        Screens.settleUntil(() -> Screens.show(delete).contains("Packing fee"));
        // Delete asks for confirmation, and the latest dialog's yes button gives it.
        delete.findViewById(R.id.oc_btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.oc_text_yes).performClick();
        // The editor finishes once the delete is done.
        assertTrue("deleted and closed", Screens.settleUntil(delete::isFinishing));
        // The deleted surcharge's row must leave the list.
        assertTrue(Screens.settleUntil(() -> ShopData.row(library.getWindow().getDecorView(), "Packing fee") == null));
    }

    @Test
    public void listsEachCategorysItemsAndSavedOnesAtOnce() throws Exception {
        LibraryHomeActivity_ library = openLibrary();
        // Items created from the Food page go into that category, since only their names are
        // typed.
        openRow(library, "Food");
        for (String name : new String[] {"Fish Cakes", "Spring Rolls"}) {
            library.findViewById(R.id.om_bottom_button).performClick();
            EditItemActivity_ edit = Screens.follow(EditItemActivity_.class);
            ((EditText) edit.findViewById(R.id.oc_edit_item_name)).setText(name);
            ShopData.save(edit);
            // Each saved item must appear on the open page without reopening it.
            assertTrue(name + " listed once saved", listed(library, name));
        }
        // Back returns to the category page, so the next openRow can tap Drinks.
        library.onBackPressed();
        openRow(library, "Drinks"); // tapped at once
        assertTrue(listed(library, "Green Tea Latte") && listed(library, "Thai Iced Tea"));
        library.onBackPressed();
        openRow(library, "Food");
        // Food lists both new items along with Pad Thai.
        assertTrue(listed(library, "Fish Cakes") && listed(library, "Pad Thai") && listed(library, "Spring Rolls"));
    }
}
