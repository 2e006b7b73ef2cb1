/*
 * Maps DBHostCart objects to rows of the DBHOST_CART table through greenDAO's AbstractDao, with
 * clientId as the text primary key. Four places must agree on one column order: the Properties
 * ordinals, the column list in createTable, the 1-based parameter indexes in bindValues (ordinal
 * plus one) and the cursor offsets in readEntity (offset plus ordinal). Writes go entity to
 * statement via bindValues, reads go cursor to entity via readEntity, and attachEntity then gives
 * each managed cart the DbSession its relation getters query through. Booleans are stored as 0 or
 * 1 integers and null strings as SQL NULL.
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
 * DAO for table "DBHOST_CART".
 */
public class DBHostCartDao extends AbstractDao<DBHostCart, String> {

    /**
     * Table name constant; createTable and dropTable spell the name out again in quotes rather
     * than reading it.
     */
    public static final String TABLENAME = "DBHOST_CART";

    /**
     * Properties of entity DBHostCart.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property gives the ordinal, Java type, field name, whether it is the primary key
         * and the column name; only ClientId is marked as key.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property HostId = new Property(1, long.class, "hostId", false, "HOST_ID");
        public final static Property ServerId = new Property(2, long.class, "serverId", false, "SERVER_ID");
        public final static Property ClientData = new Property(3, String.class, "clientData", false, "CLIENT_DATA");
        /**
         * Queries such as Enabled.eq(true) are compared against the 0 or 1 that bindValues stores
         * here.
         */
        public final static Property Enabled = new Property(4, boolean.class, "enabled", false, "ENABLED");
        /**
         * The column name differs from the field name: updTime lives in UPDATE_TIME, so raw SQL
         * must use the column name.
         */
        public final static Property UpdTime = new Property(5, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(6, long.class, "addTime", false, "ADD_TIME");
        public final static Property Dirty = new Property(7, boolean.class, "dirty", false, "DIRTY");
        public final static Property CustomerCount = new Property(8, int.class, "customerCount", false, "CUSTOMER_COUNT");
        public final static Property Name = new Property(9, String.class, "name", false, "NAME");
        public final static Property Note = new Property(10, String.class, "note", false, "NOTE");
        public final static Property TableNumber = new Property(11, int.class, "tableNumber", false, "TABLE_NUMBER");
        public final static Property TotalPrice = new Property(12, String.class, "totalPrice", false, "TOTAL_PRICE");
        public final static Property DineType = new Property(13, int.class, "dineType", false, "DINE_TYPE");
        public final static Property ClientTime = new Property(14, long.class, "clientTime", false, "CLIENT_TIME");
        public final static Property SortOrder = new Property(15, long.class, "sortOrder", false, "SORT_ORDER");
        public final static Property Uid = new Property(16, long.class, "uid", false, "UID");
        public final static Property Status = new Property(17, int.class, "status", false, "STATUS");
        public final static Property PercentageDiscountUsages = new Property(18, String.class, "percentageDiscountUsages", false, "PERCENTAGE_DISCOUNT_USAGES");
        public final static Property PriceDiscountUsages = new Property(19, String.class, "priceDiscountUsages", false, "PRICE_DISCOUNT_USAGES");
        public final static Property CartEditData = new Property(20, String.class, "cartEditData", false, "CART_EDIT_DATA");
        public final static Property TablesData = new Property(21, String.class, "tablesData", false, "TABLES_DATA");
        public final static Property DeviceId = new Property(22, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property PrintingCount = new Property(23, int.class, "printingCount", false, "PRINTING_COUNT");
        public final static Property AppType = new Property(24, int.class, "appType", false, "APP_TYPE");
        public final static Property CartMemberCid = new Property(25, String.class, "cartMemberCid", false, "CART_MEMBER_CID");
        public final static Property QueueNumber = new Property(26, int.class, "queueNumber", false, "QUEUE_NUMBER");
        public final static Property ExtraData = new Property(27, String.class, "extraData", false, "EXTRA_DATA");
        public final static Property Provider = new Property(28, int.class, "provider", false, "PROVIDER");
        /**
         * RoundIndex has ordinal 29, the last column; a new column would take ordinal 30,
         * parameter index 31 and cursor offset plus 30.
         */
        public final static Property RoundIndex = new Property(29, int.class, "roundIndex", false, "ROUND_INDEX");
    }

    public DBHostCartDao(DaoConfig config) {
        super(config);
    }

    /**
     * This constructor receives the session that attachEntity later passes to each cart.
     */
    public DBHostCartDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement begins CREATE TABLE IF NOT EXISTS "DBHOST_CART", so
        // running it on an existing table does nothing; with false it fails if the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields get NOT NULL columns and String fields plain TEXT, which is why
        // bindValues and readEntity test strings for null but never the numbers.
        db.execSQL("CREATE TABLE " + constraint + "\"DBHOST_CART\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"HOST_ID\" INTEGER NOT NULL ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"CLIENT_DATA\" TEXT ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"DIRTY\" INTEGER NOT NULL ," + //
                "\"CUSTOMER_COUNT\" INTEGER NOT NULL ," + //
                "\"NAME\" TEXT ," + //
                "\"NOTE\" TEXT ," + //
                "\"TABLE_NUMBER\" INTEGER NOT NULL ," + //
                "\"TOTAL_PRICE\" TEXT ," + //
                "\"DINE_TYPE\" INTEGER NOT NULL ," + //
                "\"CLIENT_TIME\" INTEGER NOT NULL ," + //
                "\"SORT_ORDER\" INTEGER NOT NULL ," + //
                "\"UID\" INTEGER NOT NULL ," + //
                "\"STATUS\" INTEGER NOT NULL ," + //
                "\"PERCENTAGE_DISCOUNT_USAGES\" TEXT ," + //
                "\"PRICE_DISCOUNT_USAGES\" TEXT ," + //
                "\"CART_EDIT_DATA\" TEXT ," + //
                "\"TABLES_DATA\" TEXT ," + //
                "\"DEVICE_ID\" INTEGER NOT NULL ," + //
                "\"PRINTING_COUNT\" INTEGER NOT NULL ," + //
                "\"APP_TYPE\" INTEGER NOT NULL ," + //
                "\"CART_MEMBER_CID\" TEXT ," + //
                "\"QUEUE_NUMBER\" INTEGER NOT NULL ," + //
                "\"EXTRA_DATA\" TEXT ," + //
                "\"PROVIDER\" INTEGER NOT NULL ," + //
                "\"ROUND_INDEX\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBHOST_CART\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBHostCart entity) {
        // Clearing first matters because statements are reused: a string left unbound below must
        // become NULL, not the value bound for the previous cart.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        // A null clientId leaves parameter 1 NULL, which the NOT NULL primary key column rejects,
        // so a cart needs its key set before it is stored.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getHostId());
        stmt.bindLong(3, entity.getServerId());
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(4, clientData);
        }
        // Example: enabled true binds 1 and false binds 0; readEntity turns any nonzero value back
        // into true.
        stmt.bindLong(5, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(6, entity.getUpdTime());
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.isDirty() ? 1L : 0L);
        stmt.bindLong(9, entity.getCustomerCount());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(11, note);
        }
        stmt.bindLong(12, entity.getTableNumber());
        String totalPrice = entity.getTotalPrice();
        if (totalPrice != null) {
            stmt.bindString(13, totalPrice);
        }
        stmt.bindLong(14, entity.getDineType());
        stmt.bindLong(15, entity.getClientTime());
        stmt.bindLong(16, entity.getSortOrder());
        stmt.bindLong(17, entity.getUid());
        stmt.bindLong(18, entity.getStatus());
        String percentageDiscountUsages = entity.getPercentageDiscountUsages();
        if (percentageDiscountUsages != null) {
            stmt.bindString(19, percentageDiscountUsages);
        }
        String priceDiscountUsages = entity.getPriceDiscountUsages();
        if (priceDiscountUsages != null) {
            stmt.bindString(20, priceDiscountUsages);
        }
        String cartEditData = entity.getCartEditData();
        if (cartEditData != null) {
            stmt.bindString(21, cartEditData);
        }
        String tablesData = entity.getTablesData();
        if (tablesData != null) {
            stmt.bindString(22, tablesData);
        }
        stmt.bindLong(23, entity.getDeviceId());
        stmt.bindLong(24, entity.getPrintingCount());
        stmt.bindLong(25, entity.getAppType());
        String cartMemberCid = entity.getCartMemberCid();
        if (cartMemberCid != null) {
            stmt.bindString(26, cartMemberCid);
        }
        stmt.bindLong(27, entity.getQueueNumber());
        String extraData = entity.getExtraData();
        if (extraData != null) {
            stmt.bindString(28, extraData);
        }
        stmt.bindLong(29, entity.getProvider());
        stmt.bindLong(30, entity.getRoundIndex());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBHostCart entity) {
        // The platform SQLiteStatement form wraps the statement and reuses the same binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, read at offset + 0 because the row may start at
        // any column of the cursor.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBHostCart readEntity(Cursor cursor, int offset) {
        // Builds an empty cart and fills it through the three-argument readEntity, so both read
        // paths share one column mapping.
        DBHostCart entity = new DBHostCart();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBHostCart entity, int offset) {
        // String columns map SQL NULL back to a null field; numeric columns are NOT NULL and are
        // read directly.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHostId(cursor.getLong(offset + 1));
        entity.setServerId(cursor.getLong(offset + 2));
        entity.setClientData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Booleans come back through getShort, so a stored 1 reads true and 0 reads false.
        entity.setEnabled(cursor.getShort(offset + 4) != 0);
        entity.setUpdTime(cursor.getLong(offset + 5));
        entity.setAddTime(cursor.getLong(offset + 6));
        entity.setDirty(cursor.getShort(offset + 7) != 0);
        entity.setCustomerCount(cursor.getInt(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setNote(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTableNumber(cursor.getInt(offset + 11));
        entity.setTotalPrice(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDineType(cursor.getInt(offset + 13));
        entity.setClientTime(cursor.getLong(offset + 14));
        entity.setSortOrder(cursor.getLong(offset + 15));
        entity.setUid(cursor.getLong(offset + 16));
        entity.setStatus(cursor.getInt(offset + 17));
        entity.setPercentageDiscountUsages(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setPriceDiscountUsages(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setCartEditData(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setTablesData(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setDeviceId(cursor.getLong(offset + 22));
        entity.setPrintingCount(cursor.getInt(offset + 23));
        entity.setAppType(cursor.getInt(offset + 24));
        entity.setCartMemberCid(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setQueueNumber(cursor.getInt(offset + 26));
        entity.setExtraData(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setProvider(cursor.getInt(offset + 28));
        entity.setRoundIndex(cursor.getInt(offset + 29));
    }

    @Override
    protected final void attachEntity(DBHostCart entity) {
        // The superclass step runs first, then the cart receives the session;
        // DBHostCart.getCartItems, getCartExtraFees, getCartDiscounts and getMembership all query
        // through it.
        super.attachEntity(entity);
        // The cast lets the cart call the DbSession getters for its child DAOs.
        entity.__setDaoSession((DbSession) session);
    }

    @Override
    protected final String updateKeyAfterInsert(DBHostCart entity, long rowId) {
        // rowId is not used: the key is the text clientId the entity already carries, so it is
        // returned unchanged.
        return entity.getClientId();
    }

    @Override
    public String getKey(DBHostCart entity) {
        // A null entity yields a null key rather than an exception.
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(DBHostCart entity) {
        // True only when clientId is set; the entity passed here must not be null.
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
