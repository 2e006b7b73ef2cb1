package com.ixtefen.android.ocha.presentation.view.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import backend.SharedBackend;

import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.item.EditItemActivity_;
import com.ixtefen.android.ocha.presentation.view.item.PriceRowView;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ochapos.manager.th.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J11: the item library as the More tab opens it: categories, a category's items, a new item with
 * price made from that category (an empty name is refused), then found by search.
 */
@RunWith(RobolectricTestRunner.class)
public class LibraryJobTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get(); // before the app reads ocha.server.url
    }

    @Test
    public void createsAnItemInACategoryAndFindsItBySearch() throws Exception {
        Screens.prepare(true);
        ManagerSession.login();
        ManagerSession.settle(20);
        LibraryHomeActivity_ library = Robolectric.buildActivity(LibraryHomeActivity_.class,
                LibraryHomeActivity_.intent(RuntimeEnvironment.getApplication()).get()).setup().get();
        ManagerSession.settle(20);
        assertTrue(Screens.show(library).contains("Drinks"));

        // All items, Discounts, Surcharges, then the seed categories: Drinks first
        RecyclerView categories = (RecyclerView) ((ViewGroup) library.findViewById(R.id.oc_viewpager_library)).getChildAt(0);
        categories.findViewHolderForAdapterPosition(3).itemView.performClick();
        ManagerSession.settle(20);
        assertTrue(Screens.show(library).contains("Thai Iced Tea"));

        library.findViewById(R.id.om_bottom_button).performClick();
        EditItemActivity_ edit = Screens.follow(EditItemActivity_.class);
        ManagerSession.settle(5);
        PriceRowView price = (PriceRowView) ((RecyclerView) edit.findViewById(R.id.oc_recyclerview_price)).getChildAt(0);
        price.priceInput.setText("60");
        edit.findViewById(R.id.oc_btn_action).performClick(); // no name yet
        ManagerSession.settle(30); // and past the action button's 500 ms debounce
        assertFalse("empty name refused", edit.isFinishing());

        ((EditText) edit.findViewById(R.id.oc_edit_item_name)).setText("Lychee Soda");
        edit.findViewById(R.id.oc_btn_action).performClick();
        for (int i = 0; i < 100 && !edit.isFinishing(); i++) Screens.settle();
        assertTrue("saved and closed", edit.isFinishing());
        assertTrue(ShopData.backend().replaceAll("\\s", "").matches("(?s).*\"name\":\"LycheeSoda\".*\"price\":\"60\\.0*\".*"));
        assertEquals(1, ShopData.rows("DBITEM", "NAME", "Lychee Soda"));

        ((EditText) library.findViewById(R.id.om_search_input)).setText("Lychee");
        ManagerSession.settle(60); // the search waits for 500 ms of quiet typing
        String found = Screens.show(library);
        assertTrue(found, found.contains("Lychee Soda"));
    }
}
