/*
 * Opens the named database through MigrationOpenHelper, so any pending schema upgrade runs first,
 * and stores a new DAO session in the inherited daoSession field.
 */
package com.ixtefen.android.ocha.framework.db;

import android.content.Context;
import com.logging.core.Logger2;
import com.ixtefen.android.ocha.framework.db.model.DaoMaster;

public class CriticalDBManager extends GreenDaoOperator {

    private MigrationOpenHelper helper;

    public CriticalDBManager(Context context, String database) {
        helper = new MigrationOpenHelper(context, database, null);
        Logger2.info("CriticalDBManager Init database %s", database);
        this.daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }

}
