/*
 * Fires the data sync manager's receiver with a force extra and checks sync in both directions. A
 * category created on the server must appear in the shop database, a row inserted locally as dirty
 * must be uploaded and marked clean, and a member added on the server must arrive with the next
 * sync. Each test logs in, lets the login's own sync finish, changes server or local data, fires
 * the sync and polls the database with settleUntil. member and local wrap COUNT queries on one
 * open database handle.
 */
package com.ixtefen.android.ocha.framework.service.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import backend.SharedBackend;

import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.framework.service.category.CategoryService;
import com.ixtefen.android.ocha.framework.service.category.model.CategoryIdRequest;
import com.ixtefen.android.ocha.framework.service.category.model.CategoryUpdateRequest;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberAccountInfo;
import com.ixtefen.android.ocha.domain.interactor.membership.model.MemberInfoUpdateRequest;
import com.ixtefen.android.ocha.framework.service.membership.MembershipService;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.app.Screens;
import com.ixtefen.android.ocha.presentation.view.manager.ManagerSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.UUID;

/** 3.5 sync: a forced network-state sync pulls what changed on the server and uploads what is dirty locally. */
@RunWith(RobolectricTestRunner.class)
public class NetworkStateReceiverTest {

    @BeforeClass
    public static void backend() throws Exception {
        SharedBackend.get(); // before the app reads ocha.server.url
    }

    @Test
    public void forcedSyncPullsServerChangesAndUploadsDirtyRows() throws Exception {
        Screens.prepare(true);
        String db = String.valueOf(ManagerSession.login().shopId);
        // Waiting for the login's sync means the changes below are made after it, so only the
        // forced sync can carry them.
        ManagerSession.settle(40); // the login's own forced sync

        CategoryService service = OchaManagerApp.getInstance().getAppComponent().getRetrofit().create(CategoryService.class);
        CategoryModel remote = new CategoryModel();
        remote.clientId = UUID.randomUUID().toString();
        remote.name = "Saved on server";
        remote.enabled = true;
        CategoryUpdateRequest update = new CategoryUpdateRequest();
        update.categories = Collections.singletonList(remote);
        // The category is written to the server only, so the local database can get it only by a
        // pull.
        service.createOrUpdateCategories(update).execute();
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath(db).getPath(), null, 0);
        // Inserted with DIRTY=1 and SERVER_ID 0, so it looks like an unsynced local row. The
        // forced sync must upload it and clear the flag.
        sql.execSQL("INSERT INTO DBCATEGORY (CLIENT_ID, SERVER_ID, NAME, SORT_ORDER, ACTIVE, ENABLED, DIRTY, UPDATE_TIME, ADD_TIME)"
                + " VALUES (?, 0, ?, 9, 1, 1, 1, 0, 0)", new Object[] {UUID.randomUUID().toString(), "Saved offline"});

        // The Intent has no action. It carries only the force extra, set to true.
        OchaManagerApp.getInstance().getDataSyncManager().onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("force", true));
        // Waits for both effects at once. The asserts below repeat each one with its own message.
        Screens.settleUntil(() -> local(sql, "NAME=?", "Saved on server") && !local(sql, "DIRTY=1 AND NAME=?", "Saved offline"));
        assertTrue("server row pulled", local(sql, "NAME=?", "Saved on server"));
        assertTrue("dirty row marked clean", local(sql, "DIRTY=0 AND NAME=?", "Saved offline"));
        // Sent with no fields set. The loop then scans what the server returns for the offline
        // row's name.
        CategoryIdRequest all = new CategoryIdRequest();
        boolean uploaded = false;
        // Uses |=, so a single match anywhere in the list is enough.
        for (CategoryModel c : service.getCategories(all).execute().body().categories) uploaded |= "Saved offline".equals(c.name);
        assertTrue("dirty row on the server", uploaded);
        sql.close();
    }

    @Test
    public void memberAddedOnServerArrivesWithTheNextVersionSync() throws Exception {
        Screens.prepare(true);
        String db = String.valueOf(ManagerSession.login().shopId);
        SQLiteDatabase sql = SQLiteDatabase.openDatabase(RuntimeEnvironment.getApplication().getDatabasePath(db).getPath(), null, 0);
        // after the login's own sync, whose first member sync waits 30 s (SyncMembershipUseCase)
        // and brings the seeded members
        Screens.settleUntil(() -> member(sql, "Preecha Saengdee"));
        ManagerSession.settle(20);

        MemberAccountInfo added = new MemberAccountInfo();
        added.clientId = UUID.randomUUID().toString();
        added.enabled = true;
        added.setName("Added on server");
        added.setPhoneNumber("0897778888");
        OchaManagerApp.getInstance().getAppComponent().getRetrofit().create(MembershipService.class)
                .updateMemberInfo(new MemberInfoUpdateRequest(Collections.singletonList(added))).toBlocking().first();
        // The same forced sync as in the other test. This time the new member must come down from
        // the server.
        OchaManagerApp.getInstance().getDataSyncManager().onReceive(RuntimeEnvironment.getApplication(), new Intent().putExtra("force", true));
        Screens.settleUntil(() -> member(sql, "Added on server"));
        assertTrue("server member on the device", member(sql, "Added on server"));
        sql.close();
    }

    private static boolean member(SQLiteDatabase sql, String name) {
        // Matches by name only. The phone number set above is not checked.
        try (Cursor c = sql.rawQuery("SELECT COUNT(*) FROM DBMEMBER_ACCOUNT WHERE NAME=?", new String[] {name})) {
            c.moveToFirst();
            return c.getInt(0) > 0;
        }
    }

    private static boolean local(SQLiteDatabase sql, String where, String name) {
        // where is concatenated into the SQL and name is bound to its placeholder, so every caller
        // passes a clause with exactly one ?.
        try (Cursor c = sql.rawQuery("SELECT COUNT(*) FROM DBCATEGORY WHERE " + where, new String[] {name})) {
            c.moveToFirst();
            return c.getInt(0) > 0;
        }
    }
}
