/*
 * Starts a host service in the test process and logs a terminal client in to it. loggedIn first
 * takes a file lock, so only one test JVM at a time runs a host on port 9000. It logs the owner
 * in, sets a known staff password and waits until the synced hash appears in the shop's database.
 * It then starts HostService, waits for its enabled event and an accepting socket, and logs the
 * client in with that hash. The tests then use send, within and query, and stop frees the port for
 * the next terminal.
 */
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
import com.ixtefen.android.ocha.domain.interactor.slave.model.LoginResponse;
import com.ixtefen.android.ocha.domain.interactor.slave.model.LoginResponse2;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.service.host.tcp.HostTcpClient;
import com.ixtefen.android.ocha.framework.service.host.tcp.SlaveProtocol;
import com.ixtefen.android.ocha.framework.service.host2.TcpClientProxy;
import com.ixtefen.android.ocha.framework.service.staff.StaffService;
import com.ixtefen.android.ocha.framework.service.staff.model.ChangePasswordRequest;
import com.ixtefen.android.ocha.framework.service.staff.model.StaffListRequest;
import com.ixtefen.android.ocha.framework.utils.CryptoUtils;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import rx.Observable;
import rx.Subscriber;

/** A POS terminal's own client (TcpClientProxy / HostTcpClient) logged in to the host service on port 9000. */
public final class Terminal {

    /** Held until the JVM exits: surefire runs two test classes at once, and one host at a time serves port 9000. */
    private static FileLock port9000;

    /**
     * The running host service; stop destroys it.
     */
    public final ServiceController<HostService> host;
    /**
     * The app's event bus, which loggedIn subscribes to for the host's enabled event and hands to
     * the terminal client.
     */
    public final EventBus bus;
    /**
     * The client logged in to the host; stop clears its session.
     */
    public final TcpClientProxy client;

    private Terminal(ServiceController<HostService> host, EventBus bus, TcpClientProxy client) {
        this.host = host;
        this.bus = bus;
        this.client = client;
    }

    /**
     * After the owner's OTP login the host service logs in again with the saved token and serves
     * port 9000; a terminal's own client logs in as the owner staff with the password set for it.
     */
    public static Terminal loggedIn() throws Exception {
        // Taken once per JVM. FileChannel.lock blocks while another process holds the file, so a
        // second test JVM waits here.
        if (port9000 == null) {
            port9000 = FileChannel.open(Paths.get("target", "host-port-9000.lock"), StandardOpenOption.CREATE,
                    StandardOpenOption.WRITE).lock();
        }
        Screens.loginByOtp();
        // The shop's own database is named by the shop id alone, e.g. "1001" for shop 1001.
        String db = String.valueOf(SessionManager2.getShopId());
        StaffService staff = OchaManagerApp.getInstance().getAppComponent().getRetrofit().create(StaffService.class);
        // Throws NoSuchElementException when the staff list has no user named owner.
        long ownerStaff = staff.getStaffList(new StaffListRequest()).toBlocking().first().staffList.stream()
                .filter(s -> "owner".equals(s.userName)).findFirst().get().serverId;
        ChangePasswordRequest password = new ChangePasswordRequest();
        password.staffId = ownerStaff;
        // A known password, so that the owner's staff row gets a FINAL_PWD_HASH the terminal can
        // log in with.
        password.password = "1234";
        staff.changeStaffPassword(password).toBlocking().first();
        String hashQuery = "SELECT FINAL_PWD_HASH FROM DBSTAFF WHERE USER_NAME='owner'";
        long nextPush = 0; // the server's staff push, again until this login's push socket is up
        // Settles the app on each pass and stops at a stored hash or after 60 seconds. The push is
        // resent at most once every 2 seconds, e.g. at 0, 2 and 4 seconds.
        for (long end = System.currentTimeMillis() + 60000; query(db, hashQuery) == null && System.currentTimeMillis() < end; Screens.settle()) {
            if (System.currentTimeMillis() > nextPush) {
                SharedBackend.get().push(4632, null);
                nextPush = System.currentTimeMillis() + 2000;
            }
        }
        String hash = query(db, hashQuery);
        // When the wait ran out the hash is still null, and the setup fails here.
        assertNotNull(hash);

        EventBus bus = OchaManagerApp.getInstance().getAppComponent().getCommunication();
        AtomicBoolean hostUp = new AtomicBoolean();
        // Subscribed before the host is built, so events it posts while starting are seen. hostUp
        // holds the data of the latest event.
        bus.subscribe(EnabledEvent.class, new Subscriber<EnabledEvent>() {
            @Override public void onNext(EnabledEvent e) { hostUp.set(e.data); }
            @Override public void onError(Throwable e) { }
            @Override public void onCompleted() { }
        });
        ServiceController<HostService> host = Robolectric.buildService(HostService.class,
                new Intent("com.ochapos.host.start_foreground")).create().startCommand(0, 1);
        // Waits for both the enabled event and a connection that port 9000 accepts.
        assertTrue(Screens.settleUntil(() -> hostUp.get() && listening()));

        TcpClientProxy terminal = new TcpClientProxy(bus);
        assertTrue(within(terminal.verifySlaveCredentials("127.0.0.1", 9000, "")));
        // Looks the owner up by mobile, user name and staff id; the reply carries the salt that
        // the hash login needs next.
        LoginResponse prepared = within(terminal.getSlaveByCode(ManagerSession.OWNER_MOBILE, "owner", ownerStaff));
        assertEquals(0, prepared.errorCode);
        // These steps must run in this order: the salt comes from getSlaveByCode, and the session
        // key that send later uses comes only from this login.
        LoginResponse2 loggedIn = within(terminal.loginWithPasswordHash(hash, false, true, prepared.getSalt()));
        assertEquals(0, loggedIn.errorCode);
        assertNotNull(loggedIn.getSessionKey());
        return new Terminal(host, bus, terminal);
    }

    /** The terminal logs out and the host stops, which frees port 9000 for the next test. */
    public void stop() {
        client.clearSession();
        host.destroy();
    }

    /**
     * The terminal's own client sends the request on its logged-in session (the manager app builds
     * no such request of its own, so the client's private send is reached by reflection).
     */
    @SuppressWarnings("unchecked")
    public static <T> T send(int command, int replyCommand, Object body, Class<T> type) {
        Observable<T> reply;
        try {
            HostTcpClient client = HostTcpClient.getInstance();
            Field codecField = HostTcpClient.class.getDeclaredField("packetCodec");
            codecField.setAccessible(true);
            SlaveProtocol codec = (SlaveProtocol) codecField.get(client);
            long requestId = CryptoUtils.randomLong();
            // Encoded with the client's own codec and its current session id, so send only works
            // after a login. The same request id goes into the packet and into sendRequest.
            byte[] packet = codec.encodeBody(requestId, command, body, codec.getSessionId());
            Method sendRequest = HostTcpClient.class.getDeclaredMethod("sendRequest", long.class, byte[].class, int.class,
                    Class.class, boolean.class);
            sendRequest.setAccessible(true);
            reply = (Observable<T>) sendRequest.invoke(client, requestId, packet, replyCommand, type, false);
        } catch (Exception e) {
            // Reflection failures, such as a missing field or method, surface as
            // IllegalStateException carrying the cause.
            throw new IllegalStateException(e);
        }
        return within(reply);
    }

    public static <T> T within(Observable<T> call) {
        // Blocks for the first item and fails with the timeout after 20 seconds of silence; a call
        // that completes without an item throws NoSuchElementException.
        return call.timeout(20, TimeUnit.SECONDS).toBlocking().first();
    }

    public static String query(String dbName, String sql) {
        // Opens the app's database file read-only on every call and closes it in the finally
        // block.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath(dbName).getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery(sql, null)) {
            // Returns the first column of the first row, or null when no row matches.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            db.close();
        }
    }

    private static boolean listening() {
        // Tries to connect with a 200 ms timeout; any IOException, such as a refusal or a timeout,
        // counts as not listening yet.
        try (Socket s = new Socket()) {
            s.connect(new InetSocketAddress("127.0.0.1", 9000), 200);
            return true;
        } catch (java.io.IOException notYet) {
            return false;
        }
    }
}
