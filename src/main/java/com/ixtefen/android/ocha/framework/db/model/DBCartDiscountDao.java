/*
 * Converts DBCartDiscount objects to and from rows of the DBCART_DISCOUNT table for greenDAO's
 * AbstractDao, which runs the insert, update, load and query work. On a write, bindValues puts
 * each field into the statement parameter whose index is its Property ordinal plus one. On a read,
 * readEntity takes each field from the cursor column at offset plus the same ordinal, so the
 * Properties list, the CREATE TABLE column order and both methods have to stay in step. The key is
 * the client-assigned string clientId, and the SQLite rowid plays no part in it. createTable and
 * dropTable are static and act on whatever Database they are given.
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
 * DAO for table "DBCART_DISCOUNT".
 */
public class DBCartDiscountDao extends AbstractDao<DBCartDiscount, String> {

    public static final String TABLENAME = "DBCART_DISCOUNT";

    /**
     * Properties of entity DBCartDiscount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property's ordinal is its column position in createTable. For example, ordinal 4
         * (Enabled) binds as parameter 5 and reads from offset + 4. Adding a column means updating
         * this list, the table definition, bindValues and readEntity together.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        /**
         * The field is named cartCid but the column is CART_ID. Raw SQL must use CART_ID, while
         * QueryBuilder code can use Properties.CartCid and get the column name from here.
         */
        public final static Property CartCid = new Property(2, String.class, "cartCid", false, "CART_ID");
        public final static Property ClientData = new Property(3, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property Enabled = new Property(4, boolean.class, "enabled", false, "ENABLED");
        public final static Property UpdTime = new Property(5, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(6, long.class, "addTime", false, "ADD_TIME");
        public final static Property Dirty = new Property(7, boolean.class, "dirty", false, "DIRTY");
        public final static Property DiscountId = new Property(8, String.class, "discountId", false, "DISCOUNT_ID");
        public final static Property Name = new Property(9, String.class, "name", false, "NAME");
        public final static Property Value = new Property(10, String.class, "value", false, "VALUE");
        public final static Property DiscountType = new Property(11, int.class, "discountType", false, "DISCOUNT_TYPE");
        public final static Property Quantity = new Property(12, int.class, "quantity", false, "QUANTITY");
        public final static Property Uid = new Property(13, long.class, "uid", false, "UID");
        public final static Property DeviceId = new Property(14, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property CartItemId = new Property(15, String.class, "cartItemId", false, "CART_ITEM_ID");
    }

    public DBCartDiscountDao(DaoConfig config) {
        super(config);
    }

    public DBCartDiscountDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true, the statement does nothing if the table already exists. When
        // it is false, SQLite reports an error for an existing table.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBCART_DISCOUNT\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"CART_ID\" TEXT ," + //
                "\"CLIENT_DATA\" TEXT ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"DIRTY\" INTEGER NOT NULL ," + //
                "\"DISCOUNT_ID\" TEXT ," + //
                "\"NAME\" TEXT ," + //
                "\"VALUE\" TEXT ," + //
                "\"DISCOUNT_TYPE\" INTEGER NOT NULL ," + //
                "\"QUANTITY\" INTEGER NOT NULL ," + //
                "\"UID\" INTEGER NOT NULL ," + //
                "\"DEVICE_ID\" INTEGER NOT NULL ," + //
                "\"CART_ITEM_ID\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCART_DISCOUNT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCartDiscount entity) {
        // Clearing first matters because a null string is skipped rather than bound. Without the
        // clear, a reused statement would write the previous entity's value into that column
        // instead of NULL.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        // A null clientId leaves parameter 1 as NULL, and the NOT NULL primary key then makes the
        // insert fail.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
        String cartCid = entity.getCartCid();
        if (cartCid != null) {
            stmt.bindString(3, cartCid);
        }
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(4, clientData);
        }
        // Booleans are written as 1L or 0L. readEntity later treats any nonzero stored value as
        // true.
        stmt.bindLong(5, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(6, entity.getUpdTime());
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.isDirty() ? 1L : 0L);
        String discountId = entity.getDiscountId();
        if (discountId != null) {
            stmt.bindString(9, discountId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(10, name);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(11, value);
        }
        stmt.bindLong(12, entity.getDiscountType());
        stmt.bindLong(13, entity.getQuantity());
        stmt.bindLong(14, entity.getUid());
        stmt.bindLong(15, entity.getDeviceId());
        String cartItemId = entity.getCartItemId();
        if (cartItemId != null) {
            stmt.bindString(16, cartItemId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCartDiscount entity) {
        // Wraps the raw Android statement so that both overloads share one binding order.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is the first column of the row, so only offset + 0 is read and a NULL there
        // yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBCartDiscount readEntity(Cursor cursor, int offset) {
        DBCartDiscount entity = new DBCartDiscount();
        // Delegates to the three-argument overload, so building a new entity and refreshing an
        // existing one use a single column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBCartDiscount entity, int offset) {
        // Every index is relative to offset, so one mapping can read a row whose columns start
        // later in the cursor. With offset 0, the sixteen columns come from indices 0 to 15. With
        // offset 10, they come from indices 10 to 25.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setCartCid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setClientData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // A stored 0 becomes false and any other number becomes true. The non-null TEXT-free
        // columns are read without an isNull check, because the table declares them NOT NULL.
        entity.setEnabled(cursor.getShort(offset + 4) != 0);
        entity.setUpdTime(cursor.getLong(offset + 5));
        entity.setAddTime(cursor.getLong(offset + 6));
        entity.setDirty(cursor.getShort(offset + 7) != 0);
        entity.setDiscountId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setValue(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setDiscountType(cursor.getInt(offset + 11));
        entity.setQuantity(cursor.getInt(offset + 12));
        entity.setUid(cursor.getLong(offset + 13));
        entity.setDeviceId(cursor.getLong(offset + 14));
        entity.setCartItemId(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
    }

    @Override
    protected final String updateKeyAfterInsert(DBCartDiscount entity, long rowId) {
        // rowId is ignored because the key is the string the entity already carries. An insert
        // therefore never changes clientId.
        return entity.getClientId();
    }

    @Override
    public String getKey(DBCartDiscount entity) {
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(DBCartDiscount entity) {
        // Unlike getKey, this dereferences entity without a null check, so callers must pass a
        // non-null entity.
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells the base DAO that entities of this type may be written back with
        // update after they have been inserted or loaded.
        return true;
    }
}
