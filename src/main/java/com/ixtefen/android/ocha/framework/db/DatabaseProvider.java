/*
 * Builds the database handles used elsewhere. These are two CriticalDBManager instances on
 * suffixed copies of the main database name, a GreenDaoOperator on the main name, and
 * SQLiteDatabase objects for the local and chain-store files. The constructor fills manager, while
 * localManager is filled on the first getChainManager call.
 */
package com.ixtefen.android.ocha.framework.db;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;
import com.logging.core.Logger2;
import com.ixtefen.android.ocha.framework.db.model.DaoMaster;
import com.ixtefen.android.ocha.framework.db.model.DbSession;

public class DatabaseProvider {
    private final String dbName;
    private final String chainStoreDbName;

    private final CriticalDBManager slaveDbManager;
    private final CriticalDBManager masterDbManager;

    public DatabaseProvider(Application application, String dbName, String chainStoreDbName) {
        this.dbName = dbName;
        this.chainStoreDbName = chainStoreDbName;
        // With dbName "pos" the files are "pos_Slave" and "pos_Master". Both are opened, and
        // upgraded if needed, here in the constructor.
        slaveDbManager = new CriticalDBManager(application, dbName + "_Slave");
        masterDbManager = new CriticalDBManager(application, dbName + "_Master");
        manager = new GreenDaoOperator(application, this.dbName);
    }

    public DaoSession manager;
    private DaoSession localManager;

    CriticalDBManager getSlaveDbManager() {
        return slaveDbManager;
    }

    CriticalDBManager getMasterDbManager() {
        return masterDbManager;
    }

    /**
     * Each call builds a new DbOpenHelper and returns a writable handle on dbName.
     */
    SQLiteDatabase createLocalDatabase(Application application) {
        Logger2.debug("provideSQLiteDatabase is called");
        DaoMaster.OpenHelper openHelper = new DbOpenHelper(application, dbName, null);
        Logger2.debug("Init database %s", dbName);
        return openHelper.getWritableDatabase();
    }

    /**
     * Uses DbUpgradeHelper, so a schema version change empties the chain-store tables instead of
     * migrating them.
     */
    SQLiteDatabase createChainStoreDatabase(Application application) {
        Logger2.debug("provide Chain Store SQLiteDatabase is called");
        DaoMaster.OpenHelper openHelper = new DbUpgradeHelper(application, chainStoreDbName, null);
        Logger2.debug("Init CHAIN STORE database %s", chainStoreDbName);
        return openHelper.getWritableDatabase();
    }

    DaoMaster wrapDatabase(SQLiteDatabase db) {
        return new DaoMaster(db);

    }

    DbSession getSessionFrom(DaoMaster daoMaster) {
        return daoMaster.newSession();
    }

    /**
     * The constructor already sets manager, so the session is used only after manager has been set
     * back to null; otherwise it is ignored.
     */
    DaoSession getOrCreateManager(DbSession session) {
        if (manager == null) {
            manager = new GreenDaoOperator(session);
        }
        return manager;
    }

    // Lazily creates the operator for the chain store database
    DaoSession getChainManager(SQLiteDatabase sqLiteDatabase) {
        // Once set, later calls return the first operator and ignore the database passed in.
        if (localManager == null) {
            localManager = new GreenDaoOperator(new DaoMaster(sqLiteDatabase).newSession());
        }
        return localManager;
    }
}
