/*
 * Ties every DAO of the local database schema to one SQLite database through greenDAO's
 * AbstractDaoMaster. createAllTables and dropAllTables run each DAO's static createTable or
 * dropTable. The constructor registers the same DAO classes so their configurations land in
 * daoConfigMap, and newSession hands that map and the database to a DbSession. OpenHelper builds
 * the tables on first open of a new database file. A new entity's DAO has to appear in all three
 * lists, which name the same DAOs in the same order; leaving one out gives either a table with no
 * DAO or a DAO with no table.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;
import com.ixtefen.android.ocha.framework.db.model.host.DBHostLoginTokenDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartDiscountDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartExtraFeeDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItemDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartItemPriceDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostCartMemberDao;
import com.ixtefen.android.ocha.framework.db.model.slave.DBHostOrderDao;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version SCHEMA_VERSION): knows all DAOs.
 */
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed both to AbstractDaoMaster and to the open helper. The Android helper compares it with
     * the version stored in the database file, so raising it, for example from 57 to 58, sends an
     * existing database through the upgrade path on its next open.
     */
    public static final int SCHEMA_VERSION = 57;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each DAO issues its own CREATE TABLE. With ifNotExists true, a repeat call only adds the
        // tables that are missing, while false throws on the first table that already exists.
        DBCartDao.createTable(db, ifNotExists);
        DBCartItemDao.createTable(db, ifNotExists);
        DBCartItemPriceDao.createTable(db, ifNotExists);
        DBCartDiscountDao.createTable(db, ifNotExists);
        DBCartExtraFeeDao.createTable(db, ifNotExists);
        DBCartMemberDataDao.createTable(db, ifNotExists);
        DBOrderDao.createTable(db, ifNotExists);
        CartVersionDao.createTable(db, ifNotExists);
        KeyValueDao.createTable(db, ifNotExists);
        DBCashDrawerSessionDao.createTable(db, ifNotExists);
        DBCashDrawerFlowDao.createTable(db, ifNotExists);
        DBPrintLogDao.createTable(db, ifNotExists);
        DBPrinterDao.createTable(db, ifNotExists);
        DBDevicePrinterDao.createTable(db, ifNotExists);
        DBSettingPrinterDao.createTable(db, ifNotExists);
        DBItemPrinterDao.createTable(db, ifNotExists);
        DBCategoryDao.createTable(db, ifNotExists);
        DBItemDao.createTable(db, ifNotExists);
        DBItemPriceDao.createTable(db, ifNotExists);
        DBIngredientDataDao.createTable(db, ifNotExists);
        DBIngredientStockDataDao.createTable(db, ifNotExists);
        DBIngredientStockLogDataDao.createTable(db, ifNotExists);
        DBItemIngredientDataDao.createTable(db, ifNotExists);
        DBModifierSetDataDao.createTable(db, ifNotExists);
        DBModifierOptionDataDao.createTable(db, ifNotExists);
        DBModifierItemSetDataDao.createTable(db, ifNotExists);
        DBStockUnitDao.createTable(db, ifNotExists);
        DBDiscountDao.createTable(db, ifNotExists);
        DBDiscountCategoryLinkDao.createTable(db, ifNotExists);
        DBExtraFeeDao.createTable(db, ifNotExists);
        // DBTaxDao, DBTableAreaDataDao and DBTableDataDao each create their table from the column
        // list in their own createTable method.
        DBTaxDao.createTable(db, ifNotExists);
        DBGridPageDao.createTable(db, ifNotExists);
        DBGridCellDao.createTable(db, ifNotExists);
        DBTableAreaDataDao.createTable(db, ifNotExists);
        DBTableDataDao.createTable(db, ifNotExists);
        DBStaffDao.createTable(db, ifNotExists);
        DBMemberAccountDao.createTable(db, ifNotExists);
        DBPointRuleObjectDao.createTable(db, ifNotExists);
        DBOcNotificationDao.createTable(db, ifNotExists);
        DBDeliveryCartDao.createTable(db, ifNotExists);
        DBDeliveryOrderDao.createTable(db, ifNotExists);
        DBRegionDao.createTable(db, ifNotExists);
        DBDistrictDao.createTable(db, ifNotExists);
        DBLocationNodeDao.createTable(db, ifNotExists);
        DBLocationMetaNodeDao.createTable(db, ifNotExists);
        DBShopCategoryDao.createTable(db, ifNotExists);
        DBProductCategoryDao.createTable(db, ifNotExists);
        // The host and slave DAOs come from their own subpackages but are created in the same
        // database as the rest.
        DBHostLoginTokenDao.createTable(db, ifNotExists);
        DBHostCartDao.createTable(db, ifNotExists);
        DBHostCartItemDao.createTable(db, ifNotExists);
        DBHostCartItemPriceDao.createTable(db, ifNotExists);
        DBHostCartDiscountDao.createTable(db, ifNotExists);
        DBHostCartExtraFeeDao.createTable(db, ifNotExists);
        DBHostCartMemberDao.createTable(db, ifNotExists);
        DBHostOrderDao.createTable(db, ifNotExists);
        // DBSyncRowDao is last in all three lists, so a DAO appended here has to be appended to
        // dropAllTables and to the constructor as well.
        DBSyncRowDao.createTable(db, ifNotExists);
    }

    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Drops the tables through each DAO's own statement, which discards all their rows. With
        // ifExists false, the first missing table throws and every table after it is left in
        // place.
        DBCartDao.dropTable(db, ifExists);
        DBCartItemDao.dropTable(db, ifExists);
        DBCartItemPriceDao.dropTable(db, ifExists);
        DBCartDiscountDao.dropTable(db, ifExists);
        DBCartExtraFeeDao.dropTable(db, ifExists);
        DBCartMemberDataDao.dropTable(db, ifExists);
        DBOrderDao.dropTable(db, ifExists);
        CartVersionDao.dropTable(db, ifExists);
        KeyValueDao.dropTable(db, ifExists);
        DBCashDrawerSessionDao.dropTable(db, ifExists);
        DBCashDrawerFlowDao.dropTable(db, ifExists);
        DBPrintLogDao.dropTable(db, ifExists);
        DBPrinterDao.dropTable(db, ifExists);
        DBDevicePrinterDao.dropTable(db, ifExists);
        DBSettingPrinterDao.dropTable(db, ifExists);
        DBItemPrinterDao.dropTable(db, ifExists);
        DBCategoryDao.dropTable(db, ifExists);
        DBItemDao.dropTable(db, ifExists);
        DBItemPriceDao.dropTable(db, ifExists);
        DBIngredientDataDao.dropTable(db, ifExists);
        DBIngredientStockDataDao.dropTable(db, ifExists);
        DBIngredientStockLogDataDao.dropTable(db, ifExists);
        DBItemIngredientDataDao.dropTable(db, ifExists);
        DBModifierSetDataDao.dropTable(db, ifExists);
        DBModifierOptionDataDao.dropTable(db, ifExists);
        DBModifierItemSetDataDao.dropTable(db, ifExists);
        DBStockUnitDao.dropTable(db, ifExists);
        DBDiscountDao.dropTable(db, ifExists);
        DBDiscountCategoryLinkDao.dropTable(db, ifExists);
        DBExtraFeeDao.dropTable(db, ifExists);
        DBTaxDao.dropTable(db, ifExists);
        DBGridPageDao.dropTable(db, ifExists);
        DBGridCellDao.dropTable(db, ifExists);
        DBTableAreaDataDao.dropTable(db, ifExists);
        DBTableDataDao.dropTable(db, ifExists);
        DBStaffDao.dropTable(db, ifExists);
        DBMemberAccountDao.dropTable(db, ifExists);
        DBPointRuleObjectDao.dropTable(db, ifExists);
        DBOcNotificationDao.dropTable(db, ifExists);
        DBDeliveryCartDao.dropTable(db, ifExists);
        DBDeliveryOrderDao.dropTable(db, ifExists);
        DBRegionDao.dropTable(db, ifExists);
        DBDistrictDao.dropTable(db, ifExists);
        DBLocationNodeDao.dropTable(db, ifExists);
        DBLocationMetaNodeDao.dropTable(db, ifExists);
        DBShopCategoryDao.dropTable(db, ifExists);
        DBProductCategoryDao.dropTable(db, ifExists);
        DBHostLoginTokenDao.dropTable(db, ifExists);
        DBHostCartDao.dropTable(db, ifExists);
        DBHostCartItemDao.dropTable(db, ifExists);
        DBHostCartItemPriceDao.dropTable(db, ifExists);
        DBHostCartDiscountDao.dropTable(db, ifExists);
        DBHostCartExtraFeeDao.dropTable(db, ifExists);
        DBHostCartMemberDao.dropTable(db, ifExists);
        DBHostOrderDao.dropTable(db, ifExists);
        // Mirrors createAllTables entry for entry, so calling this and then createAllTables on the
        // same database recreates every table empty.
        DBSyncRowDao.dropTable(db, ifExists);
    }

    /**
     * Wraps a raw Android SQLiteDatabase in greenDAO's StandardDatabase and continues with the
     * Database constructor.
     */
    public DaoMaster(SQLiteDatabase db) {
        this(new StandardDatabase(db));
    }

    public DaoMaster(Database db) {
        // The base class stores the database and schema version. Each registerDaoClass call then
        // builds that DAO's configuration and keys it by class in daoConfigMap, which every
        // session created later reads.
        super(db, SCHEMA_VERSION);
        registerDaoClass(DBCartDao.class);
        registerDaoClass(DBCartItemDao.class);
        registerDaoClass(DBCartItemPriceDao.class);
        registerDaoClass(DBCartDiscountDao.class);
        registerDaoClass(DBCartExtraFeeDao.class);
        registerDaoClass(DBCartMemberDataDao.class);
        registerDaoClass(DBOrderDao.class);
        registerDaoClass(CartVersionDao.class);
        registerDaoClass(KeyValueDao.class);
        registerDaoClass(DBCashDrawerSessionDao.class);
        registerDaoClass(DBCashDrawerFlowDao.class);
        registerDaoClass(DBPrintLogDao.class);
        registerDaoClass(DBPrinterDao.class);
        registerDaoClass(DBDevicePrinterDao.class);
        registerDaoClass(DBSettingPrinterDao.class);
        registerDaoClass(DBItemPrinterDao.class);
        registerDaoClass(DBCategoryDao.class);
        registerDaoClass(DBItemDao.class);
        registerDaoClass(DBItemPriceDao.class);
        registerDaoClass(DBIngredientDataDao.class);
        registerDaoClass(DBIngredientStockDataDao.class);
        registerDaoClass(DBIngredientStockLogDataDao.class);
        registerDaoClass(DBItemIngredientDataDao.class);
        registerDaoClass(DBModifierSetDataDao.class);
        registerDaoClass(DBModifierOptionDataDao.class);
        registerDaoClass(DBModifierItemSetDataDao.class);
        registerDaoClass(DBStockUnitDao.class);
        registerDaoClass(DBDiscountDao.class);
        registerDaoClass(DBDiscountCategoryLinkDao.class);
        registerDaoClass(DBExtraFeeDao.class);
        registerDaoClass(DBTaxDao.class);
        registerDaoClass(DBGridPageDao.class);
        registerDaoClass(DBGridCellDao.class);
        registerDaoClass(DBTableAreaDataDao.class);
        registerDaoClass(DBTableDataDao.class);
        registerDaoClass(DBStaffDao.class);
        registerDaoClass(DBMemberAccountDao.class);
        registerDaoClass(DBPointRuleObjectDao.class);
        registerDaoClass(DBOcNotificationDao.class);
        registerDaoClass(DBDeliveryCartDao.class);
        registerDaoClass(DBDeliveryOrderDao.class);
        registerDaoClass(DBRegionDao.class);
        registerDaoClass(DBDistrictDao.class);
        registerDaoClass(DBLocationNodeDao.class);
        registerDaoClass(DBLocationMetaNodeDao.class);
        registerDaoClass(DBShopCategoryDao.class);
        registerDaoClass(DBProductCategoryDao.class);
        registerDaoClass(DBHostLoginTokenDao.class);
        registerDaoClass(DBHostCartDao.class);
        registerDaoClass(DBHostCartItemDao.class);
        registerDaoClass(DBHostCartItemPriceDao.class);
        registerDaoClass(DBHostCartDiscountDao.class);
        registerDaoClass(DBHostCartExtraFeeDao.class);
        registerDaoClass(DBHostCartMemberDao.class);
        registerDaoClass(DBHostOrderDao.class);
        // A DAO left out of this list gets no entry in daoConfigMap.
        registerDaoClass(DBSyncRowDao.class);
    }

    public DbSession newSession() {
        // Uses the Session identity scope, under which greenDAO keeps one object per key for the
        // life of the session, so repeated loads of the same row return the same instance.
        return new DbSession(db, IdentityScopeType.Session, daoConfigMap);
    }

    public DbSession newSession(IdentityScopeType type) {
        // Lets the caller choose the identity scope, for example IdentityScopeType.None to load
        // fresh objects every time.
        return new DbSession(db, type, daoConfigMap);
    }

    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        /**
         * Opens the named database file at SCHEMA_VERSION. This class defines only the creation
         * step, and because it is abstract it is used through a subclass.
         */
        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        /**
         * Receives greenDAO's Database wrapper rather than the raw SQLiteDatabase, so
         * createAllTables can take it directly.
         */
        @Override
        public void onCreate(Database db) {
            // Logged under the greenDAO tag, so creation of a fresh database shows up in logcat
            // with the schema version.
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // onCreate runs only when the file has no schema yet, so plain CREATE TABLE without IF
            // NOT EXISTS is enough, and a leftover table would make it throw.
            createAllTables(db, false);
        }
    }
}
