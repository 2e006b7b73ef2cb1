/*
 * Opens a greenDAO database whose upgrade keeps no data: after the base onUpgrade it drops every
 * generated table, skipping missing ones, and creates them again at the current schema.
 */
package com.ixtefen.android.ocha.framework.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import com.ixtefen.android.ocha.framework.db.model.DaoMaster;
import org.greenrobot.greendao.database.Database;

public class DbUpgradeHelper extends DaoMaster.OpenHelper {

    public DbUpgradeHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        super.onUpgrade(db, oldVersion, newVersion);

        // Recreate db
        Database db2 = wrap(db);
        DaoMaster.dropAllTables(db2, true);
        DaoMaster.createAllTables(db2, false);
    }
}
