/*
 * Robolectric journeys through the manager app's inventory screens against a backend shared by the
 * class. Each starts from openInventoryTurnedOn, which signs in, opens the inventory hub from the
 * home's More tab, and switches inventory on only when the hub does not already list it. The tests
 * move between screens with performClick and Screens.follow, and type and save through ShopData.
 * They check both what rows show, found by name with rowOf rather than by a fixed position, and
 * what ShopData.backend() holds as JSON text. Results of child screens are handed back to their
 * callers by hand with shadowOf(...).receiveResult.
 */
package com.ixtefen.android.ocha.presentation.view.inventory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import backend.SharedBackend;

import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.ManagerEditAmountActivity_;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.ManagerEditIngredientActivity_;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.ManageUnitActivity_;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.UnitSelectActivity_;
import com.ixtefen.android.ocha.presentation.view.inventory.history.InventoryHistoryActivity_;
import com.ixtefen.android.ocha.presentation.view.inventory.list.InventoryListActivity_;
import com.ixtefen.android.ocha.presentation.view.inventory.recipe.InventoryRecipeActivity_;
import com.ixtefen.android.ocha.presentation.view.item.EditItemActivity_;
import com.ixtefen.android.ocha.presentation.view.item.ItemEditorJobTest;
import com.ixtefen.android.ocha.presentation.view.item.inventory.ItemManageRecipeActivity_;
import com.ixtefen.android.ocha.presentation.view.item.inventory.ManagerItemTrackInventoryActivity_;
import com.ixtefen.android.ocha.presentation.view.inventory.setting.InventorySettingActivity_;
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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * J16 from the More tab: inventory turned on in its settings, two ingredients created (not
 * without a name), then stock taken off one of them with a reason.
 */
@RunWith(RobolectricTestRunner.class)
public class InventoryJobTest {

    @BeforeClass
    public static void backend() throws Exception {
        // Called once, before any test of the class.
        SharedBackend.get();
    }

    /** Login, the manager home, its More tab's Inventory button, then inventory turned on. */
    private static ManagerInventoryActivity_ openInventoryTurnedOn() throws Exception {
        Screens.prepare(true);
        ManagerSession.login();
        ManagerHomeActivity_ home = Robolectric.buildActivity(ManagerHomeActivity_.class).setup().get();
        ManagerSession.settle(20); // the home loads the owner's permissions
        ManagerInventoryActivity_ hub = Screens.fromMore(home, R.id.om_inventory_button, ManagerInventoryActivity_.class);
        ManagerSession.settle(20);
        // The switch is a toggle, so it is clicked only when the hub does not yet show Inventory
        // list. A second click would switch inventory off again.
        if (Screens.show(hub).contains("Inventory list")) return hub; // turned on by an earlier test
        hub.findViewById(R.id.oc_tab_inventory_setting).performClick();
        InventorySettingActivity_ settings = Screens.follow(InventorySettingActivity_.class);
        ManagerSession.settle(10);
        settings.findViewById(R.id.oc_switch_inventory).performClick();
        // It is the hub, not the settings screen, that must come to show Inventory list once the
        // switch is clicked.
        assertTrue(ShopData.shownAfter(hub, "Inventory list").contains("Inventory list"));
        return hub;
    }

    private static void addIngredient(InventoryListActivity_ list, String name) {
        list.findViewById(R.id.oc_btn_create_ingredient).performClick();
        ManagerEditIngredientActivity_ edit = Screens.follow(ManagerEditIngredientActivity_.class);
        // Amount and threshold are typed first, so the disabled save can only be due to the
        // missing name.
        ShopData.type(edit, R.id.oc_edit_ingredient_initial_amount, "10");
        ShopData.type(edit, R.id.oc_edit_ingredient_threshold, "2");
        assertFalse("no name, no save", edit.findViewById(R.id.oc_btn_action).isEnabled());
        ShopData.type(edit, R.id.oc_edit_ingredient_name, name);
        // Every ingredient made here starts at 10 with a threshold of 2. The stock-off test counts
        // on the 10.
        ShopData.save(edit);
    }

    /** The position of the ingredient's row (the list laid out in full), waiting 60 s at most; -1 if none. */
    private static int rowOf(RecyclerView rows, String name) {
        // A one-element array lets the lambda record the position, since a captured local must be
        // effectively final.
        int[] row = {-1};
        Screens.settleUntil(() -> {
            // Each retry rescans from 0, because rows can have been added since the last try. The
            // scan stops at the first match.
            for (int i = 0; i < rows.getAdapter().getItemCount() && row[0] < 0; i++) {
                // A row matches when its joined texts contain the name, so the first row
                // containing it, even inside a longer name, wins.
                if (ManagerSession.texts(ShopData.rowAt(rows, i)).contains(name)) row[0] = i;
            }
            return row[0] >= 0;
        });
        return row[0];
    }

    @Test
    public void turnsInventoryOnAddsIngredientsAndTakesStockOff() throws Exception {
        ManagerInventoryActivity_ hub = openInventoryTurnedOn();
        hub.findViewById(R.id.oc_tab_inventory_list).performClick();
        InventoryListActivity_ list = Screens.follow(InventoryListActivity_.class);
        for (String name : new String[] {"Milk", "Tea leaves"}) {
            addIngredient(list, name);
        }
        RecyclerView rows = list.findViewById(R.id.oc_recyclerview_ingredient);
        // Both are looked up by name, since the new rows' positions depend on what the shared list
        // already holds.
        assertTrue("both listed", rowOf(rows, "Tea leaves") >= 0 && rowOf(rows, "Milk") >= 0);
        // The name must also reach the backend, as a JSON string.
        assertTrue(ShopData.backend().contains("\"Tea leaves\""));
        int milk = rowOf(rows, "Milk");
        // Reduce on the Milk row opens the amount screen; Milk started at 10.
        ShopData.rowAt(rows, milk).findViewById(R.id.oc_btn_reduce).performClick();
        ManagerEditAmountActivity_ adjust = Screens.follow(ManagerEditAmountActivity_.class);
        ShopData.type(adjust, R.id.oc_edit_ingredient_amount, "3");
        // An amount alone leaves save disabled until a reason is picked.
        assertFalse("no reason, no save", adjust.findViewById(R.id.oc_btn_action).isEnabled());
        // Picks the first reason in the reason list.
        ShopData.rowAt(adjust.findViewById(R.id.oc_recyclerview_reason), 0).findViewById(R.id.oc_text_reason).performClick();
        ShopData.save(adjust);
        // 10 - 3 = 7. With whitespace removed, stock_remain must be the string 7, optionally
        // followed by a point and zeros, so "7", "7." and "7.00" all match.
        assertTrue(ShopData.backend().replaceAll("\\s", "").matches("(?s).*\"stock_remain\":\"7(\\.0*)?\".*"));
        // Waits for the row to refresh after the save. The assertion then reports the actual text
        // if it never became 7.
        Screens.settleUntil(() -> "7".equals(((TextView) ShopData.rowAt(rows, milk).findViewById(R.id.oc_text_amount)).getText().toString()));
        assertEquals("7", ((TextView) ShopData.rowAt(rows, milk).findViewById(R.id.oc_text_amount)).getText().toString());
    }

    /** Recipe: the hub's Manage recipe tab, all items, one item, then one ingredient per sale. */
    @Test
    public void givesAnItemARecipe() throws Exception {
        ManagerInventoryActivity_ hub = openInventoryTurnedOn();
        hub.findViewById(R.id.oc_tab_inventory_list).performClick();
        InventoryListActivity_ list = Screens.follow(InventoryListActivity_.class);
        addIngredient(list, "Cream");
        // Cream and Syrup are created so the recipe editor has both to list.
        addIngredient(list, "Syrup");
        list.finish();

        hub.findViewById(R.id.oc_tab_manage_recipe).performClick();
        InventoryRecipeActivity_ recipes = Screens.follow(InventoryRecipeActivity_.class);
        ManagerSession.settle(20);
        // The pager's first child is cast to RecyclerView, so this relies on that child being the
        // category list.
        RecyclerView categories = (RecyclerView) ((ViewGroup) recipes.findViewById(R.id.oc_viewpager_recipe)).getChildAt(0);
        ShopData.rowAt(categories, 0).performClick(); // All items
        assertTrue(ShopData.shownAfter(recipes, "Green Tea Latte").contains("Green Tea Latte"));
        ItemManageRecipeActivity_ recipe = openRecipe(recipes, "Green Tea Latte");
        RecyclerView ingredients = recipe.findViewById(R.id.oc_recyclerview_ingredient);
        ((EditText) ShopData.rowAt(ingredients, rowOf(ingredients, "Cream")).findViewById(R.id.oc_edit_amount)).setText("0.2");
        ((EditText) ShopData.rowAt(ingredients, rowOf(ingredients, "Syrup")).findViewById(R.id.oc_edit_amount)).setText("1");
        // Cream at 0.2 and Syrup at 1 per sale are set as text, then saved together.
        ShopData.save(recipe);
        // amount_consume may be sent as a number or a string: the quotes are optional, and 0.2 may
        // carry trailing zeros such as 0.200.
        assertTrue(ShopData.backend().replaceAll("\\s", "").matches("(?s).*\"amount_consume\":\"?0\\.20*\"?.*"));

        // The editor is opened again from the same item list to read back what was saved.
        ItemManageRecipeActivity_ reopened = openRecipe(recipes, "Green Tea Latte");
        RecyclerView saved = reopened.findViewById(R.id.oc_recyclerview_ingredient);
        // Waits for Syrup's stored value to show before both are compared. Cream must then read
        // exactly 0.2, not 0.20.
        Screens.settleUntil(() -> "1".equals(amountOf(saved, "Syrup")));
        assertEquals("0.2", amountOf(saved, "Cream"));
        assertEquals("1", amountOf(saved, "Syrup"));
    }

    /**
     * The recipe editor of the item that the recipe tab's item list shows under the name, once the
     * item's stock (with its prices) has come: its save does nothing before that.
     */
    private static ItemManageRecipeActivity_ openRecipe(InventoryRecipeActivity_ recipes, String name) {
        RecyclerView items = recipes.findViewById(R.id.oc_recyclerview_detail);
        for (int i = 0; i < items.getAdapter().getItemCount(); i++) {
            View row = ShopData.rowAt(items, i);
            // Every row whose texts contain the name is clicked; the loop does not stop at the
            // first.
            if (ManagerSession.texts(row).contains(name)) row.performClick();
        }
        ItemManageRecipeActivity_ recipe = Screens.follow(ItemManageRecipeActivity_.class);
        RecyclerView prices = recipe.findViewById(R.id.oc_recyclerview_price);
        // An empty price list is taken to mean the item's stock has not come yet. The test fails
        // if it never comes.
        assertTrue("the item's stock came", Screens.settleUntil(() -> prices.getAdapter().getItemCount() > 0));
        return recipe;
    }

    private static String amountOf(RecyclerView ingredients, String name) {
        // The row is looked up by name on each call, so the value comes from whichever row holds
        // the ingredient at that moment.
        return ((EditText) ShopData.rowAt(ingredients, rowOf(ingredients, name)).findViewById(R.id.oc_edit_amount)).getText().toString();
    }

    /** Units: from a new ingredient's unit row, manage units to add one, then select it. */
    @Test
    public void addsAUnitAndGivesItToAnIngredient() throws Exception {
        ManagerInventoryActivity_ hub = openInventoryTurnedOn();
        hub.findViewById(R.id.oc_tab_inventory_list).performClick();
        InventoryListActivity_ list = Screens.follow(InventoryListActivity_.class);
        list.findViewById(R.id.oc_btn_create_ingredient).performClick();
        ManagerEditIngredientActivity_ edit = Screens.follow(ManagerEditIngredientActivity_.class);
        // The unit row opens unit selection, whose Manage button opens unit management.
        edit.findViewById(R.id.oc_spinner_unit).performClick();
        UnitSelectActivity_ select = Screens.follow(UnitSelectActivity_.class);
        select.findViewById(R.id.oc_btn_manage).performClick();
        ManageUnitActivity_ manage = Screens.follow(ManageUnitActivity_.class);
        ManagerSession.settle(10);
        // The last row of the unit list is the one given the new name Bottle.
        RecyclerView units = manage.findViewById(R.id.oc_recyclerview_unit);
        ((EditText) ShopData.rowAt(units, units.getAdapter().getItemCount() - 1).findViewById(R.id.oc_edit_unit_name)).setText("Bottle");
        ShopData.save(manage);
        // The saved unit must reach the backend under its name.
        assertTrue(ShopData.backend().contains("\"Bottle\""));

        // Back on the selection screen, waited until it lists Bottle.
        ShopData.shownAfter(select, "Bottle");
        RadioGroup group = select.findViewById(R.id.oc_radio_group);
        // RadioGroup.check takes a view id, not a position. This relies on the selection screen
        // giving its buttons ids by order, with 0 for none.
        group.check(1); // the first unit after "none"
        ShopData.save(select);
        // The result the selection screen set is handed to the editor through its shadow, as if
        // the selection screen had returned to it.
        shadowOf(edit).receiveResult(select.getIntent(), shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        ShopData.type(edit, R.id.oc_edit_ingredient_name, "Soda water");
        ShopData.type(edit, R.id.oc_edit_ingredient_initial_amount, "12");
        // The editor must now show Bottle as its unit.
        assertTrue(Screens.show(edit).contains("Bottle"));
        ShopData.save(edit);
        RecyclerView rows = list.findViewById(R.id.oc_recyclerview_ingredient);
        // The list shows the unit after the name, in brackets.
        assertTrue(ManagerSession.texts(ShopData.rowAt(rows, rowOf(rows, "Soda water"))).contains("Soda water (Bottle)"));

        list.findViewById(R.id.oc_btn_create_ingredient).performClick(); // a second ingredient's unit picker
        Screens.follow(ManagerEditIngredientActivity_.class).findViewById(R.id.oc_spinner_unit).performClick();
        ShopData.shownAfter(Screens.follow(UnitSelectActivity_.class), "Bottle");
        // The row's texts are joined with |. Checking |12| matches the amount as a whole field,
        // not as part of 112 or 120.
        String soda = ManagerSession.texts(ShopData.rowAt(rows, rowOf(rows, "Soda water")));
        assertTrue(soda, soda.startsWith("Soda water (Bottle)|") && soda.contains("|12|"));
    }

    /**
     * History: stock added to two new ingredients, each with its reason, then the hub's History tab
     * lists each change once, under its reason (not as a new ingredient).
     */
    @Test
    public void listsAStockChangeInTheHistory() throws Exception {
        ManagerInventoryActivity_ hub = openInventoryTurnedOn();
        hub.findViewById(R.id.oc_tab_inventory_list).performClick();
        InventoryListActivity_ list = Screens.follow(InventoryListActivity_.class);
        RecyclerView rows = list.findViewById(R.id.oc_recyclerview_ingredient);
        // + 4, "Restock" (the first reason to add)
        for (String name : new String[] {"Sugar", "Salt"}) {
            addIngredient(list, name);
            // Each new ingredient's row is found by name just after it is added, and its add
            // button opens the amount screen.
            ShopData.rowAt(rows, rowOf(rows, name)).findViewById(R.id.oc_btn_add).performClick();
            ManagerEditAmountActivity_ adjust = Screens.follow(ManagerEditAmountActivity_.class);
            ShopData.type(adjust, R.id.oc_edit_ingredient_amount, "4");
            ShopData.rowAt(adjust.findViewById(R.id.oc_recyclerview_reason), 0).findViewById(R.id.oc_text_reason).performClick();
            ShopData.save(adjust);
        }
        list.finish();

        hub.findViewById(R.id.oc_tab_history).performClick();
        InventoryHistoryActivity_ history = Screens.follow(InventoryHistoryActivity_.class);
        // Waits until the history shows Salt, the later of the two changes.
        ShopData.shownAfter(history, "Salt");
        ManagerSession.settle(20); // the list asks for the entries older than its last one
        RecyclerView logs = history.findViewById(R.id.oc_recyclerview_history);
        List<String> shown = new ArrayList<>();
        // Only the Sugar and Salt rows are kept, as name, remark and amount, so other entries in
        // the shared history do not matter. A change listed twice, or with another remark, breaks
        // the expected list.
        for (int i = 0; i < logs.getAdapter().getItemCount(); i++) {
            View row = ShopData.rowAt(logs, i);
            String name = text(row, R.id.oc_text_name);
            if (name.equals("Sugar") || name.equals("Salt")) shown.add(name + " " + text(row, R.id.oc_text_remarks) + " " + text(row, R.id.oc_text_amount));
        }
        // Sorted, so the order in which the history lists the two does not matter.
        Collections.sort(shown);
        assertEquals("[Salt Restock 4, Sugar Restock 4]", shown.toString());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Tracking: two items of one's own, each given a starting stock in the item editor, are tracked and listed by name. */
    @Test
    public void tracksTheStockOfNewItems() throws Exception {
        ManagerInventoryActivity_ hub = openInventoryTurnedOn();
        // The item library is reached through ItemEditorJobTest's own opening steps.
        LibraryHomeActivity_ library = ItemEditorJobTest.openLibrary();
        String[] names = {"Mango Smoothie", "Lime Soda"};
        for (String name : names) {
            // The bottom button opens an editor for a new item.
            library.findViewById(R.id.om_bottom_button).performClick();
            EditItemActivity_ edit = Screens.follow(EditItemActivity_.class);
            ((EditText) edit.findViewById(R.id.oc_edit_item_name)).setText(name);
            trackFive(edit);
            ShopData.save(edit);
            // With whitespace stripped, stock_type 1 must come directly before the item's name.
            // The name loses its space too, as in "MangoSmoothie".
            assertTrue(name, ShopData.backend().replaceAll("\\s", "").contains("\"stock_type\":1,\"name\":\"" + name.replace(" ", "") + "\""));
        }
        hub.findViewById(R.id.oc_tab_inventory_list).performClick();
        InventoryListActivity_ list = Screens.follow(InventoryListActivity_.class);
        // The item tab shows tracked items in the same RecyclerView that lists ingredients.
        list.findViewById(R.id.oc_tab_item_inventory).performClick();
        RecyclerView rows = list.findViewById(R.id.oc_recyclerview_ingredient);
        for (String name : names) {
            String row = ManagerSession.texts(ShopData.rowAt(rows, rowOf(rows, name)));
            // Each row must begin with the item's name and hold the starting stock 5 as a whole
            // field.
            assertTrue(row, row.startsWith(name) && row.contains("|5|"));
        }
    }

    /** The editor's Track stock: a starting stock of 5 for the item's one price, handed back to the editor. */
    private static void trackFive(EditItemActivity_ edit) {
        // Waits until the editor's inventory section is shown before its track button is used.
        Screens.settleUntil(() -> edit.findViewById(R.id.oc_layout_inventory).isShown());
        edit.findViewById(R.id.oc_btn_track_item).performClick();
        ManagerItemTrackInventoryActivity_ track = Screens.follow(ManagerItemTrackInventoryActivity_.class);
        // Row 0 is taken as the item's one price.
        View row = ShopData.rowAt(track.findViewById(R.id.oc_recyclerview_ingredient), 0);
        ((OcTitleEditRowView) row.findViewById(R.id.oc_edit_initital_amount)).getContentView().setText("5");
        ShopData.save(track);
        // The track screen's result goes back to the editor by hand, as with unit selection.
        shadowOf(edit).receiveResult(track.getIntent(), shadowOf(track).getResultCode(), shadowOf(track).getResultIntent());
    }

    /** Tracking before naming: a new item's stock tracked before its name is typed is named after the item once saved. */
    @Test
    public void namesTheStockOfAnItemTrackedBeforeItsName() throws Exception {
        ManagerInventoryActivity_ hub = openInventoryTurnedOn();
        LibraryHomeActivity_ library = ItemEditorJobTest.openLibrary();
        library.findViewById(R.id.om_bottom_button).performClick();
        EditItemActivity_ edit = Screens.follow(EditItemActivity_.class);
        // Stock is tracked while the name is still empty; the name is set only afterwards.
        trackFive(edit);
        ((EditText) edit.findViewById(R.id.oc_edit_item_name)).setText("Taro Pudding");
        ShopData.save(edit);
        // The stock's ingredient must carry the item's name at save time, its space removed by the
        // strip: TaroPudding.
        assertTrue("its stock sent with the item's name", ShopData.backend().replaceAll("\\s", "").contains("\"ingredient\":{\"name\":\"TaroPudding\""));
        hub.findViewById(R.id.oc_tab_inventory_list).performClick();
        InventoryListActivity_ list = Screens.follow(InventoryListActivity_.class);
        list.findViewById(R.id.oc_tab_item_inventory).performClick();
        RecyclerView rows = list.findViewById(R.id.oc_recyclerview_ingredient);
        String row = ManagerSession.texts(ShopData.rowAt(rows, rowOf(rows, "Taro Pudding")));
        // The tracked stock is listed under the item's name with the starting 5.
        assertTrue(row, row.startsWith("Taro Pudding") && row.contains("|5|"));
    }
}
