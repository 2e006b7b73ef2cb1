/*
 * Maps CartItemPrice objects to rows of the DBHOST_CART_ITEM_PRICE SQLite table for greenDAO,
 * keyed by a text client id instead of SQLite's row id. The Properties list, the column order in
 * createTable, the parameter indexes in bindValues and the cursor offsets in readEntity all follow
 * one order. A property's ordinal plus one is therefore its statement parameter, and offset plus
 * ordinal is its cursor column. AbstractDao drives the calls: bindValues before an insert or
 * update, readKey and readEntity when rows are loaded, and getKey and hasKey when an entity's
 * identity is needed.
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
 * DAO for table "DBHOST_CART_ITEM_PRICE".
 */
public class DBHostCartItemPriceDao extends AbstractDao<CartItemPrice, String> {

    /**
     * Must match the table name written out in createTable and dropTable, which spell the name
     * themselves instead of using this constant.
     */
    public static final String TABLENAME = "DBHOST_CART_ITEM_PRICE";

    /**
     * Properties of entity CartItemPrice.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set makes clientId the key; it is a String, so
         * AbstractDao is typed on String keys rather than SQLite row ids.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property HostId = new Property(1, long.class, "hostId", false, "HOST_ID");
        public final static Property ServerId = new Property(2, long.class, "serverId", false, "SERVER_ID");
        public final static Property CartItemId = new Property(3, String.class, "cartItemId", false, "CART_ITEM_ID");
        public final static Property ClientData = new Property(4, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property Enabled = new Property(5, boolean.class, "enabled", false, "ENABLED");
        /**
         * The Java name updTime maps to the UPDATE_TIME column, so raw SQL must use the column
         * name, not the property name.
         */
        public final static Property UpdTime = new Property(6, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(7, long.class, "addTime", false, "ADD_TIME");
        public final static Property ItemPriceId = new Property(8, String.class, "itemPriceId", false, "ITEM_PRICE_ID");
        public final static Property Name = new Property(9, String.class, "name", false, "NAME");
        public final static Property Price = new Property(10, String.class, "price", false, "PRICE");
        public final static Property Dirty = new Property(11, boolean.class, "dirty", false, "DIRTY");
        public final static Property Uid = new Property(12, long.class, "uid", false, "UID");
        public final static Property DeviceId = new Property(13, long.class, "deviceId", false, "DEVICE_ID");
    }

    public DBHostCartItemPriceDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session on to AbstractDao so the DAO is tied to that session.
     */
    public DBHostCartItemPriceDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table is already there; with
        // false, creating an existing table raises an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every long and boolean column is INTEGER NOT NULL and every String column except the key
        // allows NULL, which is why only the String fields get null checks below.
        db.execSQL("CREATE TABLE " + constraint + "\"DBHOST_CART_ITEM_PRICE\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"HOST_ID\" INTEGER NOT NULL ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"CART_ITEM_ID\" TEXT ," + //
                "\"CLIENT_DATA\" TEXT ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"ITEM_PRICE_ID\" TEXT ," + //
                "\"NAME\" TEXT ," + //
                "\"PRICE\" TEXT ," + //
                "\"DIRTY\" INTEGER NOT NULL ," + //
                "\"UID\" INTEGER NOT NULL ," + //
                "\"DEVICE_ID\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBHOST_CART_ITEM_PRICE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CartItemPrice entity) {
        // Statements can be reused between entities, so old bindings are cleared first; a null
        // String field then stays unbound, which SQLite treats as NULL, instead of keeping the
        // previous entity's value.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        // A null clientId is left as NULL, and the NOT NULL primary key then rejects the row, so
        // the key must be set before inserting.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getHostId());
        stmt.bindLong(3, entity.getServerId());
        String cartItemId = entity.getCartItemId();
        if (cartItemId != null) {
            stmt.bindString(4, cartItemId);
        }
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(5, clientData);
        }
        // Booleans are stored as 1 or 0; readEntity reads any non-zero value back as true.
        stmt.bindLong(6, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(7, entity.getUpdTime());
        stmt.bindLong(8, entity.getAddTime());
        String itemPriceId = entity.getItemPriceId();
        if (itemPriceId != null) {
            stmt.bindString(9, itemPriceId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(11, price);
        }
        stmt.bindLong(12, entity.isDirty() ? 1L : 0L);
        stmt.bindLong(13, entity.getUid());
        stmt.bindLong(14, entity.getDeviceId());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CartItemPrice entity) {
        // Wraps the Android statement so both overloads share the one binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Only the key column is read, at the row's start offset, so an entity's identity can be
        // found without building the whole object.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CartItemPrice readEntity(Cursor cursor, int offset) {
        CartItemPrice entity = new CartItemPrice();
        // Delegates to the three-argument overload so new and reused entities are filled by the
        // same column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CartItemPrice entity, int offset) {
        // offset is the row's first column in the cursor, which need not be 0 in joined queries;
        // each field is read at offset plus its ordinal, for example PRICE at offset + 10.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHostId(cursor.getLong(offset + 1));
        entity.setServerId(cursor.getLong(offset + 2));
        entity.setCartItemId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClientData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // ENABLED is NOT NULL, so it is read without a null check; a stored 0 gives false and 1
        // gives true.
        entity.setEnabled(cursor.getShort(offset + 5) != 0);
        entity.setUpdTime(cursor.getLong(offset + 6));
        entity.setAddTime(cursor.getLong(offset + 7));
        entity.setItemPriceId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPrice(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDirty(cursor.getShort(offset + 11) != 0);
        entity.setUid(cursor.getLong(offset + 12));
        entity.setDeviceId(cursor.getLong(offset + 13));
    }

    @Override
    protected final String updateKeyAfterInsert(CartItemPrice entity, long rowId) {
        // The key comes from the entity, not from SQLite, so the rowId returned by the insert is
        // ignored and clientId is kept as is.
        return entity.getClientId();
    }

    @Override
    public String getKey(CartItemPrice entity) {
        // A null entity yields a null key rather than an exception.
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(CartItemPrice entity) {
        // False when clientId has not yet been set.
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update and refresh entities of this type in place.
        return true;
    }
}
