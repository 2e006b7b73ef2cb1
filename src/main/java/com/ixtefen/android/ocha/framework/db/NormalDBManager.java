/*
 * Opens the named database through MigrationOpenHelper, running any pending upgrade, and stores a
 * new DAO session in the inherited daoSession field; the helper itself is not kept.
 */
package com.ixtefen.android.ocha.framework.db;

import android.content.Context;
import com.logging.core.Logger2;
import com.ixtefen.android.ocha.framework.db.model.DaoMaster;

public class NormalDBManager extends GreenDaoOperator {
    public NormalDBManager(Context context, String database) {
        MigrationOpenHelper helper = new MigrationOpenHelper(context, database, null);
        Logger2.info("NormalDBManaged Init database %s", database);
        this.daoSession = new DaoMaster(helper.getWritableDb()).newSession();
    }
}
