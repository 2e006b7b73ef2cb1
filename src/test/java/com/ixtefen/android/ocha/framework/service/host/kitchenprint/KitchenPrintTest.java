/*
 * Drives the LAN host's kitchen printing end to end. Each test logs a Terminal in, saves LAN
 * kitchen printers that point at loopback ServerSockets, and sends kitchen-print packets through
 * Terminal.send. The bytes those sockets receive are compared with the expected ticket text
 * wrapped by PrinterServiceImplTest.kitchenJob, so any change in routing, framing or retry shows
 * up as a byte mismatch. Helpers build carts, cart items, item-to-printer links and JSON id
 * bodies, and send asserts a zero error code on every reply. Each test sets the terminal field,
 * and stopHost stops that terminal after the test.
 */
package com.ixtefen.android.ocha.framework.service.host.kitchenprint;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import backend.SharedBackend;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.QuantityEvent;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartItem;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint2.CartDiff;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint2.KitchenPrintTaskRequest;
import com.ixtefen.android.ocha.domain.interactor.printing.model.DevicePrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.db.NormalDBManager;
import com.ixtefen.android.ocha.framework.service.host.Terminal;
import com.ixtefen.android.ocha.framework.service.host.protocol.CommandCodes.PacketCommandIds;
import com.ixtefen.android.ocha.framework.service.printer.PrinterSyncRepository;
import com.ixtefen.android.ocha.framework.service.printer2.PrinterServiceImplTest;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.printer.ManagerPrinterSettingActivity_;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Subscriber;

/**
 * Kitchen printing on the LAN host: a terminal's kitchen-print request reaches the
 * kitchen printer (a listener on this machine) as the stand-in ticket framed for a kitchen job;
 * while the printer isn't there the task fails three times, is broadcast and listed as failed, and
 * the terminal discards one failed task and retries the other once the printer listens again.
 */
@RunWith(RobolectricTestRunner.class)
public class KitchenPrintTest {

    /**
     * Runs once before any test builds a terminal. SharedBackend.get is called only for its
     * effect, and the returned instance is dropped.
     */
    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    /**
     * Each test sets this and stopHost reads it. It stays null if a test fails before
     * Terminal.loggedIn returns.
     */
    private Terminal terminal;

    /**
     * Runs after every test so the next Terminal.loggedIn does not start beside a running host.
     * The null check covers a test that failed before its terminal was made.
     */
    @After
    public void stopHost() {
        if (terminal != null) {
            terminal.stop();
        }
    }

    /**
     * Three phases share one port: a print while the printer listens, two prints after that socket
     * has closed, then a discard and a retry once a new socket is bound to the same port. The port
     * is kept from the first socket so the saved printer's ip and port still lead to the rebound
     * listener.
     */
    @Test
    public void kitchenTicketsReachThePrinterAndFailedOnesAreRetriedOrDiscarded() throws Exception {
        // the kitchen print worker prints only with the Bluetooth scan permission granted
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_SCAN");
        terminal = Terminal.loggedIn();
        EventBus bus = terminal.bus;
        // Holds the value of the latest QuantityEvent. The test reads it as the number of failed
        // tasks the host broadcast and waits for it to reach 2.
        AtomicInteger failed = new AtomicInteger();
        bus.subscribe(QuantityEvent.class, new Subscriber<QuantityEvent>() {
            // The value is overwritten, not summed, so the wait below passes as soon as an event
            // reports 2, however many events came before it.
            @Override public void onNext(QuantityEvent e) { failed.set(e.data); }
            @Override public void onError(Throwable e) { }
            @Override public void onCompleted() { }
        });
        int port;
        // Port 0 lets the OS pick a free port, and the socket is bound to loopback with a backlog
        // of 1. The try-with-resources closes it before the second phase, so the later prints find
        // nothing listening.
        try (ServerSocket kitchen = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            port = kitchen.getLocalPort();
            kitchenPrinterAt(bus, "Kitchen", port);
            // keepBytes blocks while it accepts and reads, so it runs on the common pool and
            // leaves the test thread free to send the print. Here it gets -1 where ticket passes
            // an expected byte count.
            CompletableFuture<byte[]> received = CompletableFuture.supplyAsync(() -> PrinterServiceImplTest.keepBytes(kitchen, -1));
            assertEquals(0, kitchenPrint("Table 4", item("Pad Thai", 2), item("Green Curry", 1)).errorCode);
            // The 30-second get bounds the wait. The expected ticket has the table name, then one
            // "quantity x name" line per item in cart order.
            assertArrayEquals(kitchenJob("Table 4\n2 x Pad Thai\n1 x Green Curry\n"), received.get(30, TimeUnit.SECONDS));
        }

        // the printer has gone: both tasks fail and wait for the terminal
        String table5 = UUID.randomUUID().toString();
        // These task ids are made here, not inside kitchenPrint, so the failed-task list can be
        // matched against them and passed to discard and retry.
        String table6 = UUID.randomUUID().toString();
        kitchenPrint(table5, "Table 5", item("Tom Yum", 1), item("Rice", 2));
        kitchenPrint(table6, "Table 6", item("Som Tam", 1), item("Rice", 1));
        // settleUntil lets the host run until two failures have been reported. The assertTrue
        // fails the test if settleUntil returns false.
        assertTrue(Screens.settleUntil(() -> failed.get() == 2));
        // Compared as sets, because this assert does not check the order of the failed list.
        assertEquals(new HashSet<>(Arrays.asList(table5, table6)), new HashSet<>(failedTasks()));

        // Discarding table6 must leave only table5, and the next assert checks that before any
        // retry.
        send(PacketCommandIds.getDiscardPrintTasksRequest(), PacketCommandIds.getDiscardPrintTasksResponse(), ids(table6));
        assertEquals(Collections.singletonList(table5), failedTasks());

        // The socket is created unbound and then bound explicitly to the remembered port, because
        // the printer saved earlier still points at that port.
        try (ServerSocket kitchen = new ServerSocket()) {
            kitchen.bind(new InetSocketAddress("127.0.0.1", port), 1);
            CompletableFuture<byte[]> received = CompletableFuture.supplyAsync(() -> PrinterServiceImplTest.keepBytes(kitchen, -1));
            // The retry is sent only after keepBytes is already waiting on the new listener. The
            // expected bytes are table5's ticket alone, since table6 was discarded.
            send(PacketCommandIds.getRetryPrintTasksRequest(), PacketCommandIds.getRetryPrintTasksResponse(), ids(table5));
            assertArrayEquals(kitchenJob("Table 5\n1 x Tom Yum\n2 x Rice\n"), received.get(30, TimeUnit.SECONDS));
        }
        // A successful retry takes the task off the failed list, so the list ends empty.
        assertEquals(Collections.emptyList(), failedTasks());
    }

    /**
     * With two kitchen printers, each cart line prints on the printer that its item is
     * linked to (the seed's items, linked as the printer screen saves them); a link that a printer's
     * delete disabled is no longer followed.
     */
    @Test
    public void eachItemPrintsOnTheKitchenPrinterItIsLinkedTo() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_SCAN");
        terminal = Terminal.loggedIn();
        EventBus bus = terminal.bus;
        // One loopback listener per printer. Both are closed when the try ends.
        try (ServerSocket wok = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"));
             ServerSocket bar = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            Printer wokPrinter = kitchenPrinterAt(bus, "Wok", wok.getLocalPort());
            Printer barPrinter = kitchenPrinterAt(bus, "Bar", bar.getLocalPort());
            // The shop id names the shop database, the same name kitchenPrinterAt uses.
            String db = String.valueOf(SessionManager2.getShopId());
            // A repository over that shop database. In both uses in this file its third argument
            // is null.
            PrinterSyncRepository printers = new PrinterSyncRepository(new NormalDBManager(RuntimeEnvironment.getApplication(), db), bus, null);
            // the printer screen brings the shop's items
            Robolectric.buildActivity(ManagerPrinterSettingActivity_.class).setup();
            // Opens the shop database directly and waits for the three seeded item rows, because
            // the links saved below refer to those item ids.
            SQLiteDatabase sql = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath(db).getPath(), null, 0);
            assertTrue(Screens.settleUntil(() -> DatabaseUtils.queryNumEntries(sql, "DBITEM",
                    "CLIENT_ID IN ('item-thai-tea', 'item-green-latte', 'item-pad-thai')") == 3));
            sql.close();
            // The Bar links are kept in a list so the same objects can be saved again later with
            // active set to false.
            List<ItemPrinter> barLinks = Arrays.asList(link("item-thai-tea", barPrinter), link("item-green-latte", barPrinter));
            // toBlocking().first() waits for the save to finish before any print is sent.
            printers.savePrintItems(barLinks).toBlocking().first();
            printers.savePrintItems(Collections.singletonList(link("item-pad-thai", wokPrinter))).toBlocking().first();

            // Wok starts waiting before the Table 7 print, but Table 7 has no Wok item, so the
            // first Wok ticket it should get is Table 9's.
            CompletableFuture<byte[]> atWok = ticket(wok, "Table 9\n1 x Pad Thai\n");
            CompletableFuture<byte[]> atBar = ticket(bar, "Table 7\n2 x Thai Iced Tea\n");
            kitchenPrint("Table 7", item("item-thai-tea", "Thai Iced Tea", 2));
            assertArrayEquals(kitchenJob("Table 7\n2 x Thai Iced Tea\n"), atBar.get(30, TimeUnit.SECONDS));
            // Bar needs a fresh future because the previous one was used up by the Table 7 ticket.
            atBar = ticket(bar, "Table 9\n1 x Green Tea Latte\n");
            // This cart has items linked to both printers. Pad Thai must reach Wok and Green Tea
            // Latte must reach Bar, each as its own ticket under the table name.
            kitchenPrint("Table 9", item("item-pad-thai", "Pad Thai", 1), item("item-green-latte", "Green Tea Latte", 1));
            assertArrayEquals("Wok's first ticket", kitchenJob("Table 9\n1 x Pad Thai\n"), atWok.get(30, TimeUnit.SECONDS));
            assertArrayEquals(kitchenJob("Table 9\n1 x Green Tea Latte\n"), atBar.get(30, TimeUnit.SECONDS));

            // Bar deleted: the links are kept disabled, as DisablePrinterBindings writes them before the upload
            for (ItemPrinter link : barLinks) link.active = false;
            // The links are saved again under the same client ids, now with active false.
            printers.savePrintItems(barLinks).toBlocking().first();
            atWok = ticket(wok, "Table 3\n1 x Pad Thai\n");
            // Thai Iced Tea now has only an inactive link, so only the Pad Thai line should reach
            // Wok.
            kitchenPrint("Table 3", item("item-thai-tea", "Thai Iced Tea", 1), item("item-pad-thai", "Pad Thai", 1));
            assertArrayEquals(kitchenJob("Table 3\n1 x Pad Thai\n"), atWok.get(30, TimeUnit.SECONDS));
            // A 3-second accept timeout turns "nothing arrives at Bar" into a
            // SocketTimeoutException the test can expect. The wait starts only after Wok has its
            // ticket, so the host has already handled this cart.
            bar.setSoTimeout(3000);
            assertThrows("nothing on Bar", SocketTimeoutException.class, bar::accept);
        }
    }

    /** A terminal's request without a diff (nothing changed since the last print) prints the whole cart. */
    @Test
    public void aCartSentWithoutADiffPrintsAllItsLines() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.BLUETOOTH_SCAN");
        terminal = Terminal.loggedIn();
        try (ServerSocket kitchen = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            kitchenPrinterAt(terminal.bus, "Kitchen", kitchen.getLocalPort());
            CompletableFuture<byte[]> received = ticket(kitchen, "Table 8\n1 x Pad Thai\n");
            // The cart is built as in kitchenPrint, but the request below passes null for the
            // diff.
            CartSyncResponse cart = new CartSyncResponse();
            cart.cart = new Cart();
            cart.cart.clientId = UUID.randomUUID().toString();
            cart.cart.name = "Table 8";
            cart.cart.enabled = true;
            cart.items = Arrays.asList(item("Pad Thai", 1));
            // The third argument is the diff and is null here. The expected ticket still holds the
            // cart's one line.
            send(PacketCommandIds.getAndroidKitchenPrintRequest(), PacketCommandIds.getAndroidKitchenPrintResponse(),
                    new KitchenPrintTaskRequest(UUID.randomUUID().toString(), cart, null, new ArrayList<>(), false, false, false, null, System.currentTimeMillis(), "owner"));
            assertArrayEquals(kitchenJob("Table 8\n1 x Pad Thai\n"), received.get(30, TimeUnit.SECONDS));
        }
    }

    /** What a printer listening on the socket gets in its next connection, as long as the kitchen job of the ticket. */
    private static CompletableFuture<byte[]> ticket(ServerSocket printer, String ticket) {
        // Runs off the test thread, so the caller can send the print while this waits to accept a
        // connection.
        return CompletableFuture.supplyAsync(() -> PrinterServiceImplTest.keepBytes(printer, kitchenJob(ticket).length));
    }

    /**
     * Encodes the ticket text as UTF-8 and wraps it with PrinterServiceImplTest.kitchenJob. Every
     * expected byte array in this file comes from here.
     */
    private static byte[] kitchenJob(String ticket) {
        return PrinterServiceImplTest.kitchenJob(ticket.getBytes(StandardCharsets.UTF_8));
    }

    /**
     * Builds an active link from an item id to a printer, using the printer's client id. Each call
     * gets a new random link id.
     */
    private static ItemPrinter link(String itemId, Printer printer) {
        ItemPrinter link = new ItemPrinter();
        link.clientId = UUID.randomUUID().toString();
        link.itemId = itemId;
        link.printerId = printer.clientId;
        link.active = true;
        return link;
    }

    /** A LAN kitchen printer saved in the shop's database with this device's link to it connected. */
    private static Printer kitchenPrinterAt(EventBus bus, String name, int port) {
        Printer printer = new Printer();
        printer.clientId = UUID.randomUUID().toString();
        printer.name = name;
        printer.connectProto = 1; // the value PrinterServiceImpl.print sends down the LAN route
        printer.ip = "127.0.0.1";
        printer.port = port;
        printer.mode = Printer.PRINTER_MODE_KITCHEN;
        printer.enabled = true;
        // The device's own record for this printer, pointing back through printerId. It is
        // attached as syncState so that savePrinter receives it along with the printer.
        printer.syncState = new DevicePrinter();
        printer.syncState.clientId = UUID.randomUUID().toString();
        printer.syncState.printerId = printer.clientId;
        printer.syncState.status = 1; // PrinterStatus.PRINTER_STATUS_CONNECTED
        printer.syncState.enabled = true;
        // Each call makes its own repository and blocks until the save finishes, so the printer is
        // stored before this method returns.
        new PrinterSyncRepository(new NormalDBManager(RuntimeEnvironment.getApplication(),
                String.valueOf(SessionManager2.getShopId())), bus, null).savePrinter(printer).toBlocking().first();
        return printer;
    }

    /**
     * The random item id matches no stored item. In the first and third tests, such lines still
     * reach the single Kitchen printer.
     */
    private static CartItem item(String name, int quantity) {
        return item(UUID.randomUUID().toString(), name, quantity);
    }

    private static CartItem item(String itemId, String name, int quantity) {
        // Every item is enabled. Each call gets a new clientId, so two lines with the same name
        // stay separate cart items.
        CartItem item = new CartItem();
        item.clientId = UUID.randomUUID().toString();
        item.itemId = itemId;
        item.itemName = name;
        item.quantity = quantity;
        item.enabled = true;
        return item;
    }

    /**
     * Uses a random task id, for prints whose id is never looked up later.
     */
    private static BaseResponse kitchenPrint(String table, CartItem... items) {
        return kitchenPrint(UUID.randomUUID().toString(), table, items);
    }

    /** An Android terminal's request: the cart with its items, all of them added since the last print. */
    private static BaseResponse kitchenPrint(String id, String table, CartItem... items) {
        // The same items are both the cart's contents and the diff's second list. The diff's other
        // lists are empty and its last three arguments are null.
        CartSyncResponse cart = new CartSyncResponse();
        cart.cart = new Cart();
        cart.cart.clientId = UUID.randomUUID().toString();
        cart.cart.name = table;
        cart.cart.enabled = true;
        cart.items = Arrays.asList(items);
        // All three booleans are false, the timestamp is taken at send time, and the last argument
        // is "owner".
        KitchenPrintTaskRequest request = new KitchenPrintTaskRequest(id, cart,
                new CartDiff<>(new ArrayList<>(), Arrays.asList(items), new ArrayList<>(), null, null, null),
                new ArrayList<>(), false, false, false, null, System.currentTimeMillis(), "owner");
        // Goes through send, which fails the test on a non-zero error code.
        return send(PacketCommandIds.getAndroidKitchenPrintRequest(), PacketCommandIds.getAndroidKitchenPrintResponse(),
                request);
    }

    /** The ids of the host's failed kitchen print tasks, as FAILED_PRINT_TASKS lists them. */
    private static List<String> failedTasks() {
        // Sends an empty JSON object as the body. The reply is read as a raw JsonObject because
        // only the ids under printList are needed.
        JsonObject reply = Terminal.send(PacketCommandIds.getFailedPrintTasksRequest(), PacketCommandIds.getFailedPrintTasksResponse(),
                new JsonObject(), JsonObject.class);
        List<String> ids = new ArrayList<>();
        // Ids are collected in printList order, which matters where the result is compared with a
        // one-element list.
        for (JsonElement task : reply.getAsJsonArray("printList")) {
            ids.add(task.getAsJsonObject().get("id").getAsString());
        }
        return ids;
    }

    /**
     * Builds the body {"ids": [id]} that the discard and retry commands are sent with, always
     * holding exactly one id.
     */
    private static JsonObject ids(String id) {
        JsonObject body = new JsonObject();
        JsonArray ids = new JsonArray();
        ids.add(id);
        body.add("ids", ids);
        return body;
    }

    /**
     * Asserts errorCode 0 on every reply, so a failed command stops the test here rather than at a
     * later byte comparison.
     */
    private static BaseResponse send(int command, int replyCommand, Object body) {
        BaseResponse reply = Terminal.send(command, replyCommand, body, BaseResponse.class);
        assertEquals(0, reply.errorCode);
        return reply;
    }
}
