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

/**
 * The item library as the More tab opens it. J11: a new item with its price, made from a
 * category and found by search; J12: a modifier set with options; J13: categories; J14: a
 * discount; J15: a surcharge. Each editor refuses an empty name, and each save reaches the backend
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
        Screens.prepare(true);
        ManagerSession.login();
        ManagerHomeActivity_ home = Robolectric.buildActivity(ManagerHomeActivity_.class).setup().get();
        ManagerSession.settle(20);
        LibraryHomeActivity_ library = Screens.fromMore(home, R.id.om_items_button, LibraryHomeActivity_.class);
        ManagerSession.settle(20);
        return library;
    }

    /** Rows of the category page: All items, Discounts, Surcharges, then the categories. */
    private static void openRow(LibraryHomeActivity_ library, int position) {
        RecyclerView categories = (RecyclerView) ((ViewGroup) library.findViewById(R.id.oc_viewpager_library)).getChildAt(0);
        categories.findViewHolderForAdapterPosition(position).itemView.performClick();
        ManagerSession.settle(20);
    }

    @Test
    public void createsAnItemInACategoryAndFindsItBySearch() throws Exception {
        LibraryHomeActivity_ library = openLibrary();
        assertTrue(Screens.show(library).contains("Drinks"));

        openRow(library, 3); // Drinks
        assertTrue(ShopData.shownAfter(library, "Thai Iced Tea").contains("฿45"));

        library.findViewById(R.id.om_bottom_button).performClick();
        EditItemActivity_ edit = Screens.follow(EditItemActivity_.class);
        ManagerSession.settle(5);
        PriceRowView price = (PriceRowView) ((RecyclerView) edit.findViewById(R.id.oc_recyclerview_price)).getChildAt(0);
        price.priceInput.setText("60");
        edit.findViewById(R.id.oc_btn_action).performClick(); // no name yet
        ManagerSession.settle(30); // and past the action button's 500 ms debounce
        assertFalse("empty name refused", edit.isFinishing());

        ((EditText) edit.findViewById(R.id.oc_edit_item_name)).setText("Lychee Soda");
        ShopData.save(edit);
        assertTrue(ShopData.backend().replaceAll("\\s", "").matches("(?s).*\"name\":\"LycheeSoda\".*\"price\":\"60\\.0*\".*"));
        assertEquals(1, ShopData.rows("DBITEM", "NAME", "Lychee Soda"));

        ((EditText) library.findViewById(R.id.om_search_input)).setText("Lychee");
        String found = ShopData.shownAfter(library, "Lychee Soda"); // the search waits for 500 ms of quiet typing
        assertTrue(found, found.contains("Lychee Soda") && found.contains("฿60"));
    }

    @Test
    public void createsAModifierSetWithOptions() throws Exception {
        LibraryHomeActivity_ library = openLibrary();
        openRow(library, 0); // All items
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
            add.findViewById(R.id.oc_btn_add).performClick();
            ManagerSession.settle(3);
        }
        assertFalse("no name, no save", edit.findViewById(R.id.oc_btn_action).isEnabled());
        ShopData.type(edit, R.id.oc_edit_modifier_name, "Sweetness");
        ShopData.save(edit);
        String sent = ShopData.backend();
        assertTrue(sent.contains("\"Sweetness\"") && sent.contains("\"Less sweet\"") && sent.contains("\"Extra sweet\""));
        assertTrue(ShopData.shownAfter(sets, "Sweetness").contains("Sweetness"));
    }

    @Test
    public void addsCategories() throws Exception {
        LibraryHomeActivity_ library = openLibrary();
        library.findViewById(R.id.om_bottom_button).performClick(); // Add / edit categories
        EditCategoryActivity_ edit = Screens.follow(EditCategoryActivity_.class);
        ManagerSession.settle(20);
        RecyclerView rows = edit.findViewById(R.id.oc_recyclerview_category);
        for (String name : new String[] {"Snacks", "Noodles"}) {
            View blank = ShopData.rowAt(rows, rows.getAdapter().getItemCount() - 1); // the list ends with a blank row
            ((EditText) blank.findViewById(R.id.oc_text_title)).setText(name);
            ManagerSession.settle(3);
        }
        ShopData.save(edit);
        assertEquals(1, ShopData.rows("DBCATEGORY", "NAME", "Snacks"));
        assertEquals(1, ShopData.rows("DBCATEGORY", "NAME", "Noodles"));
        assertEquals("the blank row is not saved", 0, ShopData.rows("DBCATEGORY", "NAME", ""));
        assertTrue(ShopData.backend().contains("\"Noodles\""));
    }

    @Test
    public void createsADiscount() throws Exception {
        LibraryHomeActivity_ library = openLibrary();
        openRow(library, 1); // Discounts
        library.findViewById(R.id.om_bottom_button).performClick();
        ManagerEditDiscountActivity_ edit = Screens.follow(ManagerEditDiscountActivity_.class);

        edit.findViewById(R.id.oc_discount_group_type).performClick(); // normal or by category
        ManagerSession.settle(5);
        BottomNumberPicker picker = (BottomNumberPicker) ((FragmentActivity) edit).getSupportFragmentManager().getFragments().get(0);
        picker.getView().findViewById(com.ixtefen.android.ocha.commonui.R.id.oc_done).performClick(); // the first: normal
        ManagerSession.settle(5);
        ((TextView) edit.findViewById(R.id.oc_edit_discount_percentage_value)).setText("10");
        assertFalse("no name, no save", edit.findViewById(R.id.oc_btn_action).isEnabled());
        ShopData.type(edit, R.id.oc_edit_discount_name, "Member ten");
        ShopData.save(edit);
        assertTrue(ShopData.backend().contains("\"Member ten\""));
        String shown = ShopData.shownAfter(library, "Member ten");
        assertTrue(shown, shown.contains("Member ten") && !shown.contains(library.getString(R.string.oc_title_no_discounts)));
    }

    @Test
    public void createsASurcharge() throws Exception {
        LibraryHomeActivity_ library = openLibrary();
        openRow(library, 2); // Surcharges
        library.findViewById(R.id.om_bottom_button).performClick();
        ManagerEditSurchargeActivity_ edit = Screens.follow(ManagerEditSurchargeActivity_.class);

        ((TextView) edit.findViewById(R.id.oc_edit_surcharge_percentage_value)).setText("5");
        assertFalse("no name, no save", edit.findViewById(R.id.oc_btn_action).isEnabled());
        ShopData.type(edit, R.id.oc_edit_surcharge_name, "Delivery fee");
        ShopData.save(edit);
        assertTrue(ShopData.backend().contains("\"Delivery fee\""));
        assertTrue(ShopData.shownAfter(library, "Delivery fee").contains("Delivery fee"));
    }
}
