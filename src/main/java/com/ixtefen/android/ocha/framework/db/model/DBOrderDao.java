/*
 * Persists DBOrderEntity objects in the DBORDER table through greenDAO's AbstractDao, keyed by the
 * String client id. The nineteen Properties, the CREATE TABLE column list, bindValues and
 * readEntity follow one column order, so ordinal n is read at cursor offset + n and bound at index
 * n + 1; editing any of the four means editing all of them. Several Property constants are named
 * differently from the field or column they map to, so queries should go through these constants.
 * Booleans are stored as INTEGER 0 or 1, and every TEXT column except CLIENT_ID may be NULL.
 */
package com.ixtefen.android.ocha.framework.db.model;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DBORDER".
 */
public class DBOrderDao extends AbstractDao<DBOrderEntity, String> {

    public static final String TABLENAME = "DBORDER";

    /**
     * Properties of entity DBOrderEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only Property flagged as primary key, so the String client id alone identifies an
         * order row.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property ClientData = new Property(2, String.class, "clientData", false, "CLIENT_DATA");
        /**
         * The field is updTime but the column is UPDATE_TIME.
         */
        public final static Property UpdTime = new Property(3, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(4, long.class, "addTime", false, "ADD_TIME");
        public final static Property Status = new Property(5, int.class, "status", false, "STATUS");
        public final static Property Uid = new Property(6, long.class, "uid", false, "UID");
        public final static Property CashierName = new Property(7, String.class, "cashierName", false, "CASHIER_NAME");
        public final static Property MoneyRounding = new Property(8, String.class, "moneyRounding", false, "MONEY_ROUNDING");
        public final static Property MoneyPayable = new Property(9, String.class, "moneyPayable", false, "MONEY_PAYABLE");
        /**
         * Named OrderTime but it maps the clientTime field and the CLIENT_TIME column, which
         * bindValues fills from getClientTime.
         */
        public final static Property OrderTime = new Property(10, long.class, "clientTime", false, "CLIENT_TIME");
        public final static Property CartCid = new Property(11, String.class, "cartCid", false, "CART_CID");
        public final static Property TaxInvoice = new Property(12, String.class, "taxInvoice", false, "TAX_INVOICE");
        /**
         * Valid maps the enabled field and the ENABLED column, so filtering on Valid tests the
         * value set through setEnabled.
         */
        public final static Property Valid = new Property(13, boolean.class, "enabled", false, "ENABLED");
        public final static Property Dirty = new Property(14, boolean.class, "dirty", false, "DIRTY");
        public final static Property DeviceId = new Property(15, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property AppType = new Property(16, int.class, "appType", false, "APP_TYPE");
        public final static Property Provider = new Property(17, int.class, "provider", false, "PROVIDER");
        /**
         * OrderData maps to the ORDER_PACK column; no column is named ORDER_DATA.
         */
        public final static Property OrderData = new Property(18, String.class, "orderData", false, "ORDER_PACK");
    }

    public DBOrderDao(DaoConfig config) {
        super(config);
    }

    public DBOrderDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it does
        // nothing when DBORDER already exists instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // MONEY_ROUNDING and MONEY_PAYABLE are TEXT, so amounts are stored and read back as
        // strings with no numeric conversion in this DAO.
        db.execSQL("CREATE TABLE " + constraint + "\"DBORDER\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"CLIENT_DATA\" TEXT ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"STATUS\" INTEGER NOT NULL ," + //
                "\"UID\" INTEGER NOT NULL ," + //
                "\"CASHIER_NAME\" TEXT ," + //
                "\"MONEY_ROUNDING\" TEXT ," + //
                "\"MONEY_PAYABLE\" TEXT ," + //
                "\"CLIENT_TIME\" INTEGER NOT NULL ," + //
                "\"CART_CID\" TEXT ," + //
                "\"TAX_INVOICE\" TEXT ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"DIRTY\" INTEGER NOT NULL ," + //
                "\"DEVICE_ID\" INTEGER NOT NULL ," + //
                "\"APP_TYPE\" INTEGER NOT NULL ," + //
                "\"PROVIDER\" INTEGER NOT NULL ," + //
                "\"ORDER_PACK\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBORDER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBOrderEntity entity) {
        // Null strings below are skipped, not bound, so this clear is what turns them into NULL on
        // a reused statement instead of the previous order's values.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        if (clientId != null) {
            // A null client id leaves slot 1 as NULL, which the NOT NULL primary key rejects, so
            // the id must be set before insert.
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(3, clientData);
        }
        stmt.bindLong(4, entity.getUpdTime());
        stmt.bindLong(5, entity.getAddTime());
        stmt.bindLong(6, entity.getStatus());
        stmt.bindLong(7, entity.getUid());
        String cashierName = entity.getCashierName();
        if (cashierName != null) {
            stmt.bindString(8, cashierName);
        }
        String moneyRounding = entity.getMoneyRounding();
        if (moneyRounding != null) {
            stmt.bindString(9, moneyRounding);
        }
        String moneyPayable = entity.getMoneyPayable();
        if (moneyPayable != null) {
            stmt.bindString(10, moneyPayable);
        }
        // Slot 11 is CLIENT_TIME, the column behind the OrderTime Property (ordinal 10).
        stmt.bindLong(11, entity.getClientTime());
        String cartCid = entity.getCartCid();
        if (cartCid != null) {
            stmt.bindString(12, cartCid);
        }
        String taxInvoice = entity.getTaxInvoice();
        if (taxInvoice != null) {
            stmt.bindString(13, taxInvoice);
        }
        // Booleans become 1L or 0L; slot 14 is the ENABLED column exposed as Valid.
        stmt.bindLong(14, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(15, entity.isDirty() ? 1L : 0L);
        stmt.bindLong(16, entity.getDeviceId());
        stmt.bindLong(17, entity.getAppType());
        stmt.bindLong(18, entity.getProvider());
        String orderData = entity.getOrderData();
        if (orderData != null) {
            // Slot 19 is ORDER_PACK, the last column, matching ordinal 18 plus one.
            stmt.bindString(19, orderData);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBOrderEntity entity) {
        // Wraps the raw Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's columns begin in the cursor; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBOrderEntity readEntity(Cursor cursor, int offset) {
        DBOrderEntity entity = new DBOrderEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBOrderEntity entity, int offset) {
        // Cursor index is offset plus ordinal; for example, with offset 2, CLIENT_TIME (ordinal
        // 10) is read at index 12. Only nullable TEXT columns are null-checked, and NOT NULL
        // columns are read directly.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setClientData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUpdTime(cursor.getLong(offset + 3));
        entity.setAddTime(cursor.getLong(offset + 4));
        entity.setStatus(cursor.getInt(offset + 5));
        entity.setUid(cursor.getLong(offset + 6));
        entity.setCashierName(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setMoneyRounding(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMoneyPayable(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setClientTime(cursor.getLong(offset + 10));
        entity.setCartCid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTaxInvoice(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // Any nonzero stored value reads back as true.
        entity.setEnabled(cursor.getShort(offset + 13) != 0);
        entity.setDirty(cursor.getShort(offset + 14) != 0);
        entity.setDeviceId(cursor.getLong(offset + 15));
        entity.setAppType(cursor.getInt(offset + 16));
        entity.setProvider(cursor.getInt(offset + 17));
        entity.setOrderData(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
    }

    @Override
    protected final String updateKeyAfterInsert(DBOrderEntity entity, long rowId) {
        // The key is the caller-chosen string, so the SQLite rowId is ignored and the entity is
        // not modified.
        return entity.getClientId();
    }

    @Override
    public String getKey(DBOrderEntity entity) {
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(DBOrderEntity entity) {
        // Reads from entity without a null check, so callers must pass a non-null entity.
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
