/*
 * Checks the app's push socket against the backend by reading the backend's log file from an
 * offset taken before login, so only lines written during this test count. After one login it
 * waits for the socket and the login's category sync. It then logs in again and expects exactly
 * two socket openings, with the app staying connected for 20 seconds. Finally it saves a category
 * on the server and expects push 5120 to bring it into the shop database. socketTakenOn, opened
 * and log parse that log, and count queries the device database read-only.
 */
package com.ixtefen.android.ocha.framework.service.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import backend.BackendStandIn;
import backend.SharedBackend;

import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.domain.interactor.login.model.GetLoginTokenResponseModel;
import com.ixtefen.android.ocha.framework.service.category.CategoryService;
import com.ixtefen.android.ocha.framework.service.category.model.CategoryUpdateRequest;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Collections;
import java.util.UUID;

/**
 * 3.4: after login the push socket logs in and stays open while the session lasts; a category push
 * (5120) reloads categories into the local DB.
 */
@RunWith(RobolectricTestRunner.class)
public class PushWebSocketClientTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get(); // before the app reads ocha.server.url
    }

    @Test
    public void categoryPushReloadsCategoriesFromServer() throws Exception {
        Screens.prepare(true);
        BackendStandIn backend = SharedBackend.get();
        // The log's current length becomes the offset, so lines written before this test are
        // ignored.
        long logStart = backend.logFile().length();
        GetLoginTokenResponseModel login = ManagerSession.login();
        String db = String.valueOf(login.shopId);
        // the socket is logged in and the login's own category sync (seed "Drinks") is done
        Screens.settleUntil(() -> socketTakenOn(backend, logStart) && count(db, "SELECT COUNT(*) FROM DBCATEGORY WHERE NAME=?", "Drinks") > 0);
        // Checked again because the settleUntil result above is not asserted. If that wait timed
        // out, this line gives the failure message.
        assertTrue("push socket logged in", socketTakenOn(backend, logStart));

        // signing in again, the app closes its socket and opens another; the closed one must end
        // there, not fail a ping later (15 s) and take the app offline to reconnect
        ManagerSession.login();
        // Two openings counted since logStart, one per login.
        Screens.settleUntil(() -> opened(backend, logStart) == 2);
        boolean online = true;
        // Polls for 20 seconds of wall-clock time, settling the app between checks. Using &= keeps
        // online false once any single check sees the app disconnected.
        for (long end = System.currentTimeMillis() + 20_000; System.currentTimeMillis() < end; Screens.settle()) {
            online &= NetworkUtil.isConnected();
        }
        assertTrue("online while the session lasts", online);
        // Still two after the wait, so no reconnect opened a third socket.
        assertEquals("sockets opened", 2, opened(backend, logStart));

        CategoryModel cat = new CategoryModel();
        cat.clientId = UUID.randomUUID().toString();
        cat.name = "Pushed tea";
        cat.enabled = true;
        CategoryUpdateRequest request = new CategoryUpdateRequest();
        request.categories = Collections.singletonList(cat);
        // Saved straight to the server through the app's own Retrofit client, without touching the
        // local database, so the next assert finds no local row.
        OchaManagerApp.getInstance().getAppComponent().getRetrofit().create(CategoryService.class)
                .createOrUpdateCategories(request).execute();
        assertEquals(0, count(db, "SELECT COUNT(*) FROM DBCATEGORY WHERE NAME=?", cat.name));

        // A positive return from push is taken as the push having been sent.
        assertTrue("push sent", backend.push(5120, null) > 0);
        Screens.settleUntil(() -> count(db, "SELECT COUNT(*) FROM DBCATEGORY WHERE NAME=?", cat.name) > 0);
        // Exactly one row, so the reload did not insert the category twice.
        assertEquals(1, count(db, "SELECT COUNT(*) FROM DBCATEGORY WHERE NAME=?", cat.name));
    }

    /**
     * Either log line counts. The (?s) flag lets . match newlines, so the pattern can span the
     * whole tail.
     */
    private static boolean socketTakenOn(BackendStandIn backend, long from) {
        String tail = log(backend, from);
        return tail.contains("push socket opened for a logged-in session") || tail.matches("(?s).*push socket login .* accepted.*");
    }

    private static int opened(BackendStandIn backend, long from) {
        // Split with limit -1 keeps trailing empty parts, so n occurrences give n+1 parts even
        // when the log ends with the phrase. For example, two openings give three parts, and 3 - 1
        // = 2.
        return log(backend, from).split("push socket opened", -1).length - 1;
    }

    /** The backend's log from the offset on. */
    private static String log(BackendStandIn backend, long from) {
        String log;
        try {
            log = new String(Files.readAllBytes(backend.logFile().toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        // from is clamped to the log length, so a shorter log gives an empty tail instead of an
        // exception, and the int cast comes after the clamp.
        return log.substring((int) Math.min(from, log.length()));
    }

    /**
     * Opens the database read-only on each call and closes it in finally, so every poll sees
     * current rows and no handle stays open between polls.
     */
    static int count(String dbName, String sql, String arg) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath(dbName).getPath(),
                null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery(sql, new String[] {arg})) {
            // COUNT(*) always returns exactly one row, so the result of moveToFirst is not
            // checked.
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }
}
