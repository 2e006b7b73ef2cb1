package com.ixtefen.android.ocha.framework.service.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import backend.SharedBackend;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.EnabledEvent;
import com.ixtefen.android.ocha.domain.interactor.cart.model.Cart;
import com.ixtefen.android.ocha.domain.interactor.cart.model.CartSyncResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.model.LoginResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.model.LoginResponse2;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.service.host2.TcpClientProxy;
import com.ixtefen.android.ocha.framework.service.staff.StaffService;
import com.ixtefen.android.ocha.framework.service.staff.model.ChangePasswordRequest;
import com.ixtefen.android.ocha.framework.service.staff.model.StaffListRequest;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;

/**
 * J35/J36: after the owner's OTP login the host service logs in again with the saved token and
 * serves port 9000; a terminal's own client (TcpClientProxy) logs in as the owner staff with the
 * password set for that staff, opens a bill on the host and finds it in the host's bill list.
 */
@RunWith(RobolectricTestRunner.class)
public class HostServiceTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get();
    }

    @Test
    public void terminalLogsInToTheHostAndOpensABill() throws Exception {
        Screens.loginByOtp();
        String db = String.valueOf(SessionManager2.getShopId());
        StaffService staff = OchaManagerApp.getInstance().getAppComponent().getRetrofit().create(StaffService.class);
        long ownerStaff = staff.getStaffList(new StaffListRequest()).toBlocking().first().staffList.stream()
                .filter(s -> "owner".equals(s.userName)).findFirst().get().serverId;
        ChangePasswordRequest password = new ChangePasswordRequest();
        password.staffId = ownerStaff;
        password.password = "1234";
        staff.changeStaffPassword(password).toBlocking().first();
        AtomicBoolean pushed = new AtomicBoolean(); // the server's staff push, once the push socket is up
        waitFor(() -> pushed.get() || pushed.compareAndSet(false, SharedBackend.get().push(4632, null) > 0));
        waitFor(() -> query(db, "SELECT FINAL_PWD_HASH FROM DBSTAFF WHERE USER_NAME='owner'") != null);
        String hash = query(db, "SELECT FINAL_PWD_HASH FROM DBSTAFF WHERE USER_NAME='owner'");

        EventBus bus = OchaManagerApp.getInstance().getAppComponent().getCommunication();
        AtomicBoolean hostUp = new AtomicBoolean();
        bus.subscribe(EnabledEvent.class, new Subscriber<EnabledEvent>() {
            @Override public void onNext(EnabledEvent e) { hostUp.set(e.data); }
            @Override public void onError(Throwable e) { }
            @Override public void onCompleted() { }
        });
        Robolectric.buildService(HostService.class, new Intent("com.ochapos.host.start_foreground")).create()
                .startCommand(0, 1);
        waitFor(() -> hostUp.get() && listening());

        TcpClientProxy terminal = new TcpClientProxy(bus);
        assertTrue(within(terminal.verifySlaveCredentials("127.0.0.1", 9000, "")));
        LoginResponse prepared = within(terminal.getSlaveByCode(ManagerSession.OWNER_MOBILE, "owner", ownerStaff));
        assertEquals(0, prepared.errorCode);
        LoginResponse2 loggedIn = within(terminal.loginWithPasswordHash(hash, false, true, prepared.getSalt()));
        assertEquals(0, loggedIn.errorCode);
        assertNotNull(loggedIn.getSessionKey());
        Cart bill = new Cart();
        bill.clientId = UUID.randomUUID().toString();
        bill.name = "Table 4";
        bill.enabled = true;
        bill.dineType = 1;
        bill.tableNumber = 4;
        bill.customerCount = 2;
        bill.totalPrice = new BigDecimal("120");
        bill.clientTime = System.currentTimeMillis() / 1000;
        assertEquals(1, within(terminal.getCartItemsOf(Collections.singletonList(bill))).size());
        // the list holds each bill's ids; its details come by host id
        Cart listed = within(terminal.getCarts()).stream().filter(c -> bill.clientId.equals(c.clientId)).findFirst().get();
        List<CartSyncResponse> details = within(terminal.getCartsByIds(Collections.singletonList(listed.hostId)));
        assertEquals(4, details.get(0).cart.tableNumber);
        assertEquals("Table 4", details.get(0).cart.name);
    }

    interface BooleanSupplier {
        boolean getAsBoolean() throws Exception;
    }

    private static <T> T within(Observable<T> call) {
        return call.timeout(20, TimeUnit.SECONDS).toBlocking().first();
    }

    private static void waitFor(BooleanSupplier condition) throws Exception {
        long deadline = System.currentTimeMillis() + 60000;
        while (!condition.getAsBoolean() && System.currentTimeMillis() < deadline) Screens.settle();
        assertTrue(condition.getAsBoolean());
    }

    private static boolean listening() {
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", 9000), 200);
            return true;
        } catch (java.io.IOException notYet) {
            return false;
        }
    }

    private static String query(String dbName, String sql) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath(dbName).getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            db.close();
        }
    }
}
