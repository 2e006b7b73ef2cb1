/*
 * Robolectric tests that drive the printer settings screens against a backend obtained once for
 * the class, then check the outcome in three places: the screens, the shop's local SQLite file,
 * and the server as read back through the printer API client. Each test logs in and, where it
 * needs printers, first calls printerApi to disable whatever earlier tests left on the server
 * before seeding its own printers and item links. It then navigates the UI and waits on settle or
 * settleUntil for the asynchronous loads and syncs. The links, count and listed helpers turn the
 * database rows and the list views into strings, and the assertions compare those strings.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import backend.SharedBackend;

import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterSettingsResponse;
import com.ixtefen.android.ocha.framework.db.NormalDBManager;
import com.ixtefen.android.ocha.framework.service.printer.PrinterApiClient;
import com.ixtefen.android.ocha.framework.service.printer.PrinterService;
import com.ixtefen.android.ocha.framework.service.printer.PrinterSyncRepository;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.activity.SplashActivity_;
import com.ixtefen.android.ocha.presentation.view.item.EditItemActivity_;
import com.ixtefen.android.ocha.presentation.view.item.ItemEditorJobTest;
import com.ixtefen.android.ocha.presentation.view.library.LibraryHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.library.ShopData;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerHomeActivity_;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.ShopSetupActivity_;
import com.ixtefen.android.ocha.presentation.widget.OcListPickerActivity_;
import com.ochapos.manager.th.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

/**
 * J25: from the printer settings, the receipt footer typed in the receipt format is saved; an item moves to another printer;
 * a deleted kitchen printer's item links are disabled; the item editor links an item to the printer picked there.
 */
@RunWith(RobolectricTestRunner.class)
public class PrinterSettingTest {

    /**
     * Runs once before any test, so the backend exists before the app reads its server URL.
     */
    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get(); // before the app reads ocha.server.url
    }

    @Test
    public void savesReceiptFooter() throws Exception {
        Screens.prepare(true);
        ManagerSession.login();
        // setup() takes the activity through create, start and resume; settle(20) then gives its
        // asynchronous load time to finish.
        ManagerPrinterSettingActivity_ printers = Robolectric.buildActivity(ManagerPrinterSettingActivity_.class).setup().get();
        ManagerSession.settle(20);
        Screens.show(printers);
        printers.findViewById(R.id.oc_row_receipt_format).performClick();
        // The row click starts the receipt format screen; follow picks up that started activity.
        ReceiptModificationActivity_ format = Screens.follow(ReceiptModificationActivity_.class);
        ManagerSession.settle(20);
        ((EditText) format.findViewById(R.id.oc_edit_footer)).setText("Thank you, see you again");
        format.findViewById(R.id.oc_btn_action).performClick();
        // The longer settle lets the save finish before the screen is reopened.
        ManagerSession.settle(30);

        // A second, fresh screen is opened so the footer is read back from what was stored, not
        // from the EditText that was typed into.
        printers.findViewById(R.id.oc_row_receipt_format).performClick();
        ReceiptModificationActivity_ again = Screens.follow(ReceiptModificationActivity_.class);
        ManagerSession.settle(30);
        assertEquals("Thank you, see you again", ((EditText) again.findViewById(R.id.oc_edit_footer)).getText().toString());
    }

    @Test
    public void movesAnItemToTheOtherPrinter() throws Exception {
        Screens.prepare(true);
        // The shop id is also the name of the local database file opened below.
        String db = String.valueOf(ManagerSession.login().shopId);
        // two kitchen printers set up on a POS terminal, both drinks printed in the kitchen
        PrinterApiClient api = printerApi();
        // addTime fixes the tab order: Kitchen (1) takes tab position 0 and Bar (2) takes position
        // 1.
        Printer kitchen = printer("Kitchen", 1), bar = printer("Bar", 2);
        // toBlocking().first() waits until the server has accepted the printers and both kitchen
        // links before the UI starts.
        api.updatePrinters(Arrays.asList(kitchen, bar), null, Arrays.asList(binding("item-thai-tea", kitchen),
                binding("item-green-latte", kitchen)), null).toBlocking().first();

        ShopSetupActivity_ setup = Screens.shopSetup(); // its login's sync brings the printers
        // Flag 0 opens the app's own database file read-write, next to the app's connection.
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath(db).getPath(), null, 0);
        // The TreeSet in links sorts by item id, so the latte comes before the tea whichever order
        // the rows are in.
        assertTrue(Screens.settleUntil(() -> "[item-green-latte=1, item-thai-tea=1]".equals(links(sql, kitchen, bar))));
        setup.findViewById(R.id.oc_tab_printers).performClick();
        ManagerPrinterSettingActivity_ printers = Screens.follow(ManagerPrinterSettingActivity_.class);
        assertTrue(Screens.settleUntil(() -> "Green Tea Latte|Thai Iced Tea|".equals(listed(printers))));
        RecyclerView items = printers.findViewById(R.id.oc_printer_item_list);
        // The kitchen tab lists the items alphabetically, so position 1 is Thai Iced Tea; its
        // checkbox selects it for the move.
        items.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.oc_check_item).performClick();
        printers.findViewById(R.id.oc_btn_move_to_printer).performClick();
        Screens.settle();
        // The move dialog is a DialogFragment; pressing done in each one present confirms the move
        // to the other printer.
        for (Fragment f : printers.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) f.getView().findViewById(com.ixtefen.android.ocha.commonui.R.id.oc_done).performClick();
        }
        // The client id is appended in quotes. DIRTY=0 is required as well as ENABLED=1, so the
        // wait lasts until the new link's flag is cleared.
        String moved = "SELECT COUNT(*) FROM DBITEM_PRINTER WHERE ENABLED=1 AND DIRTY=0 AND ITEM_CID='item-thai-tea' AND PRINTER_CID=";
        assertTrue("kept locally", Screens.settleUntil(() -> count(sql, moved + "'" + bar.clientId + "'") == 1));
        assertEquals("only the other drink left", "Green Tea Latte|", listed(printers));
        // The tea must have exactly one enabled link on the server, and it must be the bar's, so a
        // kitchen link left enabled fails the check.
        Set<String> onServer = new HashSet<>();
        for (ItemPrinter b : api.fetchPrinters(0).toBlocking().first().itemPrinters) {
            if (b.enabled && "item-thai-tea".equals(b.itemId)) onServer.add(b.printerId);
        }
        assertEquals(new HashSet<>(Arrays.asList(bar.clientId)), onServer);
        sql.close();

        // shown after: the kitchen keeps the latte, the bar tab lists the tea
        setup.findViewById(R.id.oc_tab_printers).performClick();
        ManagerPrinterSettingActivity_ again = Screens.follow(ManagerPrinterSettingActivity_.class);
        assertTrue(Screens.settleUntil(() -> "Green Tea Latte|".equals(listed(again))));
        RecyclerView tabs = again.findViewById(R.id.oc_printer_tab_list);
        // Tab position 1 is Bar because of its addTime of 2.
        tabs.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertTrue(Screens.settleUntil(() -> "Thai Iced Tea|".equals(listed(again))));
    }

    @Test
    public void deletingAKitchenPrinterDisablesItsLinks() throws Exception {
        Screens.prepare(true);
        String db = String.valueOf(ManagerSession.login().shopId);
        PrinterApiClient api = printerApi();
        Printer kitchen = printer("Kitchen", 1), bar = printer("Bar", 2);
        // Pad Thai goes to the bar, so it is the one link the kitchen's deletion must leave
        // untouched.
        api.updatePrinters(Arrays.asList(kitchen, bar), null, Arrays.asList(binding("item-thai-tea", kitchen),
                binding("item-green-latte", kitchen), binding("item-pad-thai", bar)), null).toBlocking().first();

        ShopSetupActivity_ setup = Screens.shopSetup();
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath(db).getPath(), null, 0);
        assertTrue(Screens.settleUntil(() -> "[item-green-latte=1, item-pad-thai=1, item-thai-tea=1]".equals(links(sql, kitchen, bar))));
        setup.findViewById(R.id.oc_tab_printers).performClick();
        ManagerPrinterSettingActivity_ printers = Screens.follow(ManagerPrinterSettingActivity_.class);
        assertTrue(Screens.settleUntil(() -> "Green Tea Latte|Thai Iced Tea|".equals(listed(printers))));
        // The disable button acts on the selected printer, which is Kitchen as the first tab; the
        // dialog's yes confirms it.
        printers.findViewById(R.id.oc_btn_disable_printer).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.oc_text_yes).performClick();
        // Both kitchen links drop to 0, while the bar's Pad Thai stays at 1.
        String disabled = "[item-green-latte=0, item-pad-thai=1, item-thai-tea=0]";
        assertTrue("kept locally: " + links(sql, kitchen, bar), Screens.settleUntil(() -> disabled.equals(links(sql, kitchen, bar))));
        // A separate repository built on the same database must still read the bar's first item as
        // active.
        assertTrue("read back as the bindings set it", new PrinterSyncRepository(new NormalDBManager(RuntimeEnvironment.getApplication(), db),
                null, null).getPrintItems(bar.clientId).toBlocking().first().get(0).active);

        // both started again: the stand-in from its state file, the app from its splash
        SharedBackend.restart();
        Set<String> onServer = new TreeSet<>();
        for (ItemPrinter b : api.fetchPrinters(0).toBlocking().first().itemPrinters) {
            // Disabled printers from earlier tests remain on the server, so only these two
            // printers' links are gathered. The TreeSet gives the same sorted "[item=n, ...]" form
            // that links produces.
            if (Arrays.asList(kitchen.clientId, bar.clientId).contains(b.printerId)) onServer.add(b.itemId + "=" + (b.enabled ? 1 : 0));
        }
        assertEquals(disabled, onServer.toString());
        // The app starts again from its splash; fromMore then goes from the manager home through
        // the setup button to shop setup.
        Robolectric.buildActivity(SplashActivity_.class).setup();
        Screens.fromMore(Screens.follow(ManagerHomeActivity_.class), R.id.om_setup_button, ShopSetupActivity_.class)
                .findViewById(R.id.oc_tab_printers).performClick();
        ManagerPrinterSettingActivity_ again = Screens.follow(ManagerPrinterSettingActivity_.class);
        // With the kitchen disabled, the screen first lists only the bar's Pad Thai.
        assertTrue(Screens.settleUntil(() -> "Pad Thai|".equals(listed(again))));
        // The sync after the restart must not turn the disabled local links back on.
        assertEquals(disabled, links(sql, kitchen, bar));
        sql.close();
    }

    /** The printer picked in the item editor, the first in the list too, is the item's one link, shown on reopening. */
    @Test
    public void linksAnItemToThePrinterPickedInTheItemEditor() throws Exception {
        Screens.prepare(true);
        String db = String.valueOf(ManagerSession.login().shopId);
        Printer kitchen = printer("Kitchen", 1), bar = printer("Bar", 2);
        // No links are seeded, so any link the item has comes from the editor.
        printerApi().updatePrinters(Arrays.asList(kitchen, bar), null, null, null).toBlocking().first();
        LibraryHomeActivity_ library = ItemEditorJobTest.openLibrary(); // its login's sync brings the printers
        String link = "SELECT COUNT(*) FROM DBITEM_PRINTER WHERE ENABLED=1 AND ITEM_CID='item-pad-thai' AND PRINTER_CID=";
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath(db).getPath(), null, 0);
        // The bar is picked first and then the kitchen, so the second pass has to replace the
        // first link, not add one.
        for (Printer picked : Arrays.asList(bar, kitchen)) {
            EditItemActivity_ edit = ItemEditorJobTest.openItem(library, "Pad Thai");
            ManagerSession.settle(20); // the printers load beside the item
            edit.findViewById(R.id.oc_btn_select_printer).performClick();
            OcListPickerActivity_ picker = Screens.follow(OcListPickerActivity_.class);
            RecyclerView rows = picker.findViewById(R.id.oc_recyclerview_picker_list);
            ShopData.row(rows, picked.name).performClick();
            ItemEditorJobTest.back(edit, picker);
            // The printer button already shows the picked name before the item is saved.
            assertTrue(ManagerSession.texts(edit.findViewById(R.id.oc_btn_select_printer)).contains(picked.name));
            ShopData.save(edit);
            assertTrue("kept locally", Screens.settleUntil(() -> count(sql, link + "'" + picked.clientId + "'") == 1));
            // Exactly one enabled link for the item, across all printers, after each save.
            assertEquals("one link", 1, count(sql, "SELECT COUNT(*) FROM DBITEM_PRINTER WHERE ENABLED=1 AND ITEM_CID='item-pad-thai'"));
        }
        sql.close();
    }

    /** The app's printer client, with the printers and links an earlier test of this class left on the stand-in disabled. */
    private static PrinterApiClient printerApi() {
        // Built on the app's own Retrofit, so it talks to the same server as the app.
        PrinterApiClient api = new PrinterApiClient(OchaManagerApp.getInstance().getAppComponent().getRetrofit().create(PrinterService.class));
        PrinterSettingsResponse left = api.fetchPrinters(0).toBlocking().first();
        for (Printer p : left.printers) p.enabled = false;
        // The chained assignment clears active and enabled on each link.
        for (ItemPrinter b : left.itemPrinters) b.active = b.enabled = false;
        // The disabled set goes back in the same argument slots the tests use, with nulls in the
        // other two.
        api.updatePrinters(left.printers, null, left.itemPrinters, null).toBlocking().first();
        return api;
    }

    /** The two printers' local links, "item=ENABLED" by item. */
    private static String links(SQLiteDatabase sql, Printer kitchen, Printer bar) {
        // Only item id and flag are kept, so the same item under both printers with equal flags
        // shows up once, and with differing flags twice.
        Set<String> links = new TreeSet<>();
        try (Cursor c = sql.rawQuery("SELECT ITEM_CID, ENABLED FROM DBITEM_PRINTER WHERE PRINTER_CID IN (?, ?)", new String[] {kitchen.clientId, bar.clientId})) {
            while (c.moveToNext()) links.add(c.getString(0) + "=" + c.getInt(1));
        }
        // TreeSet.toString yields the bracketed, comma-separated form, such as
        // "[item-pad-thai=1]".
        return links.toString();
    }

    private static Printer printer(String name, long addTime) {
        Printer p = new Printer();
        p.name = name;
        // The screen orders its printer tabs by this value.
        p.addTime = addTime; // the tabs' order
        return p;
    }

    private static ItemPrinter binding(String itemId, Printer printer) {
        ItemPrinter b = new ItemPrinter();
        b.itemId = itemId;
        b.printerId = printer.clientId;
        // Only active is set; enabled keeps the default of a new ItemPrinter.
        b.active = true;
        return b;
    }

    /** The item names the selected printer's list shows. */
    private static String listed(ManagerPrinterSettingActivity_ screen) {
        View list = screen.findViewById(R.id.oc_printer_item_list);
        // Robolectric runs no real layout pass, so each list is measured and laid out by hand so
        // its rows are bound before their texts are read. The item list gets 2000 pixels of height
        // so every row fits.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View tabs = screen.findViewById(R.id.oc_printer_tab_list);
        tabs.measure(0, 0);
        tabs.layout(0, 0, 1000, 200);
        return ManagerSession.texts(list);
    }

    private static int count(SQLiteDatabase sql, String query) {
        try (Cursor c = sql.rawQuery(query, null)) {
            // An empty result counts as 0.
            return c.moveToFirst() ? c.getInt(0) : 0;
        }
    }
}
