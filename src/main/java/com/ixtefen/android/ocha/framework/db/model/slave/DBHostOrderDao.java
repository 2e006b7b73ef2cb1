/*
 * Maps DBHostOrder objects to rows of the DBHOST_ORDER SQLite table for greenDAO, keyed by a text
 * client id. The 20 Properties give each field an ordinal and a column name. createTable declares
 * the columns in that order, bindValues binds field n to parameter n + 1, and readEntity reads it
 * from cursor column offset + n. AbstractDao calls bindValues on writes, readKey and readEntity on
 * reads, and getKey, hasKey and updateKeyAfterInsert to manage the String key. Any added field
 * must be inserted at the same position in all four places.
 */
package com.ixtefen.android.ocha.framework.db.model.slave;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import com.ixtefen.android.ocha.framework.db.model.DbSession;

/**
 * DAO for table "DBHOST_ORDER".
 */
public class DBHostOrderDao extends AbstractDao<DBHostOrder, String> {

    /**
     * The SQL in createTable and dropTable writes this name out literally, so a rename must change
     * all three.
     */
    public static final String TABLENAME = "DBHOST_ORDER";

    /**
     * Properties of entity DBHostOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag make clientId the key used by every key method below.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property HostId = new Property(1, long.class, "hostId", false, "HOST_ID");
        public final static Property ServerId = new Property(2, long.class, "serverId", false, "SERVER_ID");
        public final static Property ClientData = new Property(3, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property UpdTime = new Property(4, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(5, long.class, "addTime", false, "ADD_TIME");
        /**
         * status is an int stored in a NOT NULL INTEGER column, bound with bindLong and read back
         * with getInt.
         */
        public final static Property Status = new Property(6, int.class, "status", false, "STATUS");
        public final static Property Uid = new Property(7, long.class, "uid", false, "UID");
        public final static Property CashierName = new Property(8, String.class, "cashierName", false, "CASHIER_NAME");
        public final static Property MoneyRounding = new Property(9, String.class, "moneyRounding", false, "MONEY_ROUNDING");
        public final static Property MoneyPayable = new Property(10, String.class, "moneyPayable", false, "MONEY_PAYABLE");
        public final static Property ClientTime = new Property(11, long.class, "clientTime", false, "CLIENT_TIME");
        public final static Property CartCid = new Property(12, String.class, "cartCid", false, "CART_CID");
        /**
         * The property name is data but the column is ORDER_PACK, so queries written in SQL must
         * use ORDER_PACK.
         */
        public final static Property Data = new Property(13, String.class, "data", false, "ORDER_PACK");
        public final static Property TaxInvoice = new Property(14, String.class, "taxInvoice", false, "TAX_INVOICE");
        public final static Property Enabled = new Property(15, boolean.class, "enabled", false, "ENABLED");
        public final static Property Dirty = new Property(16, boolean.class, "dirty", false, "DIRTY");
        public final static Property DeviceId = new Property(17, long.class, "deviceId", false, "DEVICE_ID");
        /**
         * appType and provider are ints handled like status: widened to long when bound and read
         * with getInt.
         */
        public final static Property AppType = new Property(18, int.class, "appType", false, "APP_TYPE");
        public final static Property Provider = new Property(19, int.class, "provider", false, "PROVIDER");
    }

    public DBHostOrderDao(DaoConfig config) {
        super(config);
    }

    /**
     * Links this DAO to its DbSession through AbstractDao.
     */
    public DBHostOrderDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true skips creation when the table already exists; false fails on an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Twenty columns, with the key first; only the text columns other than CLIENT_ID accept
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBHOST_ORDER\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"HOST_ID\" INTEGER NOT NULL ," + //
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
                "\"ORDER_PACK\" TEXT ," + //
                "\"TAX_INVOICE\" TEXT ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"DIRTY\" INTEGER NOT NULL ," + //
                "\"DEVICE_ID\" INTEGER NOT NULL ," + //
                "\"APP_TYPE\" INTEGER NOT NULL ," + //
                "\"PROVIDER\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBHOST_ORDER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBHostOrder entity) {
        // The statement may still hold values from a previous entity, so all bindings are cleared;
        // each null String skipped below is then written as NULL.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        // When clientId is null nothing is bound, and the NOT NULL primary key rejects the row.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getHostId());
        stmt.bindLong(3, entity.getServerId());
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(4, clientData);
        }
        stmt.bindLong(5, entity.getUpdTime());
        stmt.bindLong(6, entity.getAddTime());
        // The int status is widened to long for binding; readEntity narrows it back with getInt.
        stmt.bindLong(7, entity.getStatus());
        stmt.bindLong(8, entity.getUid());
        String cashierName = entity.getCashierName();
        if (cashierName != null) {
            stmt.bindString(9, cashierName);
        }
        String moneyRounding = entity.getMoneyRounding();
        if (moneyRounding != null) {
            stmt.bindString(10, moneyRounding);
        }
        String moneyPayable = entity.getMoneyPayable();
        if (moneyPayable != null) {
            stmt.bindString(11, moneyPayable);
        }
        stmt.bindLong(12, entity.getClientTime());
        String cartCid = entity.getCartCid();
        if (cartCid != null) {
            stmt.bindString(13, cartCid);
        }
        String data = entity.getData();
        if (data != null) {
            // data goes to parameter 14, the ORDER_PACK column, following ordinal 13.
            stmt.bindString(14, data);
        }
        String taxInvoice = entity.getTaxInvoice();
        if (taxInvoice != null) {
            stmt.bindString(15, taxInvoice);
        }
        // ENABLED and DIRTY are stored as 1 for true and 0 for false.
        stmt.bindLong(16, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(17, entity.isDirty() ? 1L : 0L);
        stmt.bindLong(18, entity.getDeviceId());
        stmt.bindLong(19, entity.getAppType());
        // Parameter 20 is the last column, PROVIDER.
        stmt.bindLong(20, entity.getProvider());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBHostOrder entity) {
        // Converts the Android statement and reuses the binding logic above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key alone from the row's first column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBHostOrder readEntity(Cursor cursor, int offset) {
        // Builds a fresh entity and fills it through the shared overload.
        DBHostOrder entity = new DBHostOrder();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBHostOrder entity, int offset) {
        // Every column is read at offset plus its ordinal; for example, with offset 0, TAX_INVOICE
        // is column 14 and PROVIDER is column 19.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHostId(cursor.getLong(offset + 1));
        entity.setServerId(cursor.getLong(offset + 2));
        entity.setClientData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUpdTime(cursor.getLong(offset + 4));
        entity.setAddTime(cursor.getLong(offset + 5));
        entity.setStatus(cursor.getInt(offset + 6));
        entity.setUid(cursor.getLong(offset + 7));
        entity.setCashierName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setMoneyRounding(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setMoneyPayable(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setClientTime(cursor.getLong(offset + 11));
        entity.setCartCid(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // ORDER_PACK is read into data; a NULL in the column becomes a null field.
        entity.setData(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTaxInvoice(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Any non-zero stored value reads as true.
        entity.setEnabled(cursor.getShort(offset + 15) != 0);
        entity.setDirty(cursor.getShort(offset + 16) != 0);
        entity.setDeviceId(cursor.getLong(offset + 17));
        entity.setAppType(cursor.getInt(offset + 18));
        entity.setProvider(cursor.getInt(offset + 19));
    }

    @Override
    protected final String updateKeyAfterInsert(DBHostOrder entity, long rowId) {
        // Keys are assigned by the caller rather than generated by SQLite, so the rowId is ignored
        // and clientId is returned as is.
        return entity.getClientId();
    }

    @Override
    public String getKey(DBHostOrder entity) {
        // A null entity has a null key.
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(DBHostOrder entity) {
        // Reports whether clientId has been set.
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets AbstractDao update and refresh DBHostOrder entities.
        return true;
    }
}
