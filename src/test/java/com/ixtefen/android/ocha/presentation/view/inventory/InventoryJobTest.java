package com.ixtefen.android.ocha.presentation.view.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.SharedBackend;

import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.ManagerEditAmountActivity_;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.ManagerEditIngredientActivity_;
import com.ixtefen.android.ocha.presentation.view.inventory.list.InventoryListActivity_;
import com.ixtefen.android.ocha.presentation.view.inventory.setting.InventorySettingActivity_;
import com.ixtefen.android.ocha.presentation.view.library.ShopData;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ochapos.manager.th.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * J16 from the More tab: inventory turned on in its settings, two ingredients created (not
 * without a name), then stock taken off one of them with a reason.
 */
@RunWith(RobolectricTestRunner.class)
public class InventoryJobTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    private static String shownAfter(Activity screen, String text) {
        long end = System.currentTimeMillis() + 60_000;
        String shown = Screens.show(screen);
        while (!shown.contains(text) && System.currentTimeMillis() < end) {
            Screens.settle();
            shown = Screens.show(screen);
        }
        return shown;
    }

    private static void save(Activity editor) {
        assertTrue("save enabled", editor.findViewById(R.id.oc_btn_action).isEnabled());
        editor.findViewById(R.id.oc_btn_action).performClick();
        long end = System.currentTimeMillis() + 60_000;
        while (!editor.isFinishing() && System.currentTimeMillis() < end) Screens.settle();
        assertTrue("saved and closed", editor.isFinishing());
    }

    private static void type(Activity screen, int rowId, String text) {
        ((OcTitleEditRowView) screen.findViewById(rowId)).getContentView().setText(text);
    }

    @Test
    public void turnsInventoryOnAddsIngredientsAndTakesStockOff() throws Exception {
        Screens.prepare(true);
        ManagerSession.login();
        ManagerHomeActivity_ home = Robolectric.buildActivity(ManagerHomeActivity_.class).setup().get();
        ManagerSession.settle(20); // the home loads the owner's permissions
        ManagerInventoryActivity_.intentBuilder(home).start(); // as the More tab's Inventory button does
        ManagerInventoryActivity_ hub = Screens.follow(ManagerInventoryActivity_.class);
        ManagerSession.settle(20);
        assertFalse("off at first", Screens.show(hub).contains("Inventory list"));

        hub.findViewById(R.id.oc_tab_inventory_setting).performClick();
        InventorySettingActivity_ settings = Screens.follow(InventorySettingActivity_.class);
        ManagerSession.settle(10);
        settings.findViewById(R.id.oc_switch_inventory).performClick();
        assertTrue(shownAfter(hub, "Inventory list").contains("Inventory list"));

        hub.findViewById(R.id.oc_tab_inventory_list).performClick();
        InventoryListActivity_ list = Screens.follow(InventoryListActivity_.class);
        for (String name : new String[] {"Milk", "Tea leaves"}) {
            list.findViewById(R.id.oc_btn_create_ingredient).performClick();
            ManagerEditIngredientActivity_ edit = Screens.follow(ManagerEditIngredientActivity_.class);
            type(edit, R.id.oc_edit_ingredient_initial_amount, "10");
            type(edit, R.id.oc_edit_ingredient_threshold, "2");
            assertFalse("no name, no save", edit.findViewById(R.id.oc_btn_action).isEnabled());
            type(edit, R.id.oc_edit_ingredient_name, name);
            save(edit);
        }
        String shown = shownAfter(list, "Tea leaves");
        assertTrue(shown, shown.contains("Milk") && shown.contains("Tea leaves"));
        assertTrue(ShopData.backend().contains("\"Tea leaves\""));

        RecyclerView rows = list.findViewById(R.id.oc_recyclerview_ingredient);
        int milk = shown.indexOf("Milk") < shown.indexOf("Tea leaves") ? 0 : 1;
        ShopData.rowAt(rows, milk).findViewById(R.id.oc_btn_reduce).performClick();
        ManagerEditAmountActivity_ adjust = Screens.follow(ManagerEditAmountActivity_.class);
        type(adjust, R.id.oc_edit_ingredient_amount, "3");
        assertFalse("no reason, no save", adjust.findViewById(R.id.oc_btn_action).isEnabled());
        ShopData.rowAt(adjust.findViewById(R.id.oc_recyclerview_reason), 0).findViewById(R.id.oc_text_reason).performClick();
        save(adjust);
        assertTrue(ShopData.backend().replaceAll("\\s", "").matches("(?s).*\"stock_remain\":\"7(\\.0*)?\".*"));
        long end = System.currentTimeMillis() + 60_000;
        TextView amount = ShopData.rowAt(rows, milk).findViewById(R.id.oc_text_amount);
        while (!"7".equals(amount.getText().toString()) && System.currentTimeMillis() < end) {
            Screens.settle();
            amount = ShopData.rowAt(rows, milk).findViewById(R.id.oc_text_amount);
        }
        assertEquals("7", amount.getText().toString());
    }
}
