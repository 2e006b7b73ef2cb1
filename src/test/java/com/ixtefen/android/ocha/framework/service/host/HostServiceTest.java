/*
 * Drives the host service through a terminal's own client. Each test starts from
 * Terminal.loggedIn, which logs in, starts the host on port 9000 and logs the client in. One test
 * checks that a bill sent with getCartItemsOf appears in getCarts and in getCartsByIds. Another
 * checks that a create-order command closes the matching bill, and that the host stores and
 * uploads the order. The last checks that the device list reports a socket opened from the LAN
 * address. stopHost runs after each test, so the next test's host can serve port 9000 again.
 */
package com.ixtefen.android.ocha.framework.service.host;

import static com.ixtefen.android.ocha.framework.service.host.Terminal.query;
import static com.ixtefen.android.ocha.framework.service.host.Terminal.send;
import static com.ixtefen.android.ocha.framework.service.host.Terminal.within;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import backend.SharedBackend;

import com.google.gson.JsonObject;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.host.model.DevicePack;
import com.ixtefen.android.ocha.domain.interactor.host.model.DevicePackResponse;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderBundle;
import com.ixtefen.android.ocha.domain.interactor.order.model.OrderInfo;
import com.ixtefen.android.ocha.domain.interactor.slave.model.SlaveOrderPayload;
import com.ixtefen.android.ocha.domain.interactor.slave.model.SlaveOrderUpdateRequest;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.service.host.protocol.CommandCodes.PacketCommandIds;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.presentation.app.Screens;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * J35/J36: a POS terminal's own client (TcpClientProxy / HostTcpClient) against the host service
 * on port 9000: it opens a bill and finds it in the host's bill list, sells a bill, and asks for
 * the device list.
 */
@RunWith(RobolectricTestRunner.class)
public class HostServiceTest {

    /**
     * Obtains the shared backend once, before any test in the class.
     */
    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    /**
     * JUnit builds a new instance for each test, so this stays null when loggedIn threw, and
     * stopHost then has nothing to stop.
     */
    private Terminal terminal;

    @After
    public void stopHost() {
        if (terminal != null) {
            terminal.stop();
        }
    }

    @Test
    public void terminalLogsInToTheHostAndOpensABill() throws Exception {
        terminal = Terminal.loggedIn();
        Cart bill = bill("Table 4", 4);
        // Sending the one bill's items creates the bill on the host; one result comes back for it.
        assertEquals(1, within(terminal.client.getCartItemsOf(Collections.singletonList(bill))).size());
        // the list holds each bill's ids; its details come by host id
        Cart listed = within(terminal.client.getCarts()).stream().filter(c -> bill.clientId.equals(c.clientId)).findFirst().get();
        List<CartSyncResponse> details = within(terminal.client.getCartsByIds(Collections.singletonList(listed.hostId)));
        assertEquals(4, details.get(0).cart.tableNumber);
        assertEquals("Table 4", details.get(0).cart.name);
    }

    /** J35/J36: the terminal sells a bill: the host closes the bill, keeps the order and uploads it. */
    @Test
    public void terminalCreatesAnOrderFromABill() throws Exception {
        terminal = Terminal.loggedIn();
        Cart bill = bill("Table 5", 5);
        within(terminal.client.getCartItemsOf(Collections.singletonList(bill)));
        OrderBundle sale = new OrderBundle();
        sale.order = new OrderInfo();
        sale.order.clientId = UUID.randomUUID().toString();
        sale.order.cartCid = bill.clientId; // the host finds the bill to close by the order's cart_cid
        sale.order.enabled = true;
        // The payable 120 matches the 120 total that bill() gives every bill.
        sale.order.moneyPayable = new BigDecimal("120");
        sale.order.moneyRounding = BigDecimal.ZERO;
        SlaveOrderUpdateRequest request = new SlaveOrderUpdateRequest();
        request.setOrder(sale);
        request.setReceiptCount(1);
        // No public client method sends this command, so Terminal.send encodes it on the logged-in
        // session and waits up to 20 seconds for the reply command.
        SlaveOrderPayload sold = send(PacketCommandIds.getCreateOrderWithCartRequest(),
                PacketCommandIds.getCreateOrderWithCartResponse(), request, SlaveOrderPayload.class);
        assertEquals(sale.order.clientId, sold.getOrder().order.clientId);
        // In its reply the host reports the closed bill as disabled.
        assertFalse(sold.getCart().cart.enabled);
        // The host keeps its orders in a database named after the shop id with "_Master" appended,
        // e.g. 1001_Master for shop 1001.
        String master = SessionManager2.getShopId() + "_Master";
        String serverId = "SELECT SERVER_ID FROM DBHOST_ORDER WHERE CLIENT_ID='" + sale.order.clientId + "'";
        // Polls until the order's row has a SERVER_ID that is neither missing nor "0".
        assertTrue(Screens.settleUntil(() -> query(master, serverId) != null && !"0".equals(query(master, serverId))));
        // The backend's recorded file must contain the order's client id, which shows the order
        // reached the backend.
        assertTrue(new String(Files.readAllBytes(Paths.get(SharedBackend.FILES + ".json")), StandardCharsets.UTF_8)
                .contains(sale.order.clientId));
    }

    /** J35/J36: the device list names the terminals on the LAN, not this device's own loopback one. */
    @Test
    public void hostListsTheTerminalsOnItsLan() throws Exception {
        terminal = Terminal.loggedIn();
        String lanIp = NetworkUtil.getLocalIpAddress();
        try (Socket other = new Socket(lanIp, 9000)) { // a second terminal, connected from the LAN address
            // devices() sends a new device-list request on each poll, and the check waits for
            // exactly one listed device.
            assertTrue(Screens.settleUntil(() -> devices().size() == 1));
            DevicePack listed = devices().get(0);
            assertTrue(listed.clientIp, listed.clientIp.contains(lanIp));
        }
    }

    /**
     * Asks the host for its device list with an empty JSON body, over the terminal's logged-in
     * session.
     */
    private static List<DevicePack> devices() {
        return send(PacketCommandIds.getDeviceListRequest(), PacketCommandIds.getDeviceListResponse(), new JsonObject(),
                DevicePackResponse.class).devicePacks;
    }

    /**
     * Builds an open dine-in bill (dine type 1) for two customers with a total of 120 and the
     * client time in seconds. The random client id keeps bills from other tests on the shared
     * backend from matching it.
     */
    private static Cart bill(String name, int table) {
        Cart bill = new Cart();
        bill.clientId = UUID.randomUUID().toString();
        bill.name = name;
        bill.enabled = true;
        bill.dineType = 1;
        bill.tableNumber = table;
        bill.customerCount = 2;
        bill.totalPrice = new BigDecimal("120");
        bill.clientTime = System.currentTimeMillis() / 1000;
        return bill;
    }
}
