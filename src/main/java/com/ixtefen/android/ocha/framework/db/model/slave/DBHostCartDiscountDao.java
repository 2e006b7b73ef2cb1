/*
 * Maps CartDiscount objects to and from rows of the DBHOST_CART_DISCOUNT SQLite table for
 * greenDAO, which calls these methods on behalf of its insert, update, load and query operations.
 * Writing goes through bindValues, which fills a prepared statement's 1-based parameters in table
 * column order. Reading goes through readEntity, which takes the same columns from a cursor at
 * 0-based positions shifted by an offset. The Properties ordinals, the CREATE TABLE column order,
 * the bind indexes and the cursor positions must stay in step, so adding or moving a column means
 * changing all four together. Rows are keyed by the string clientId, not by SQLite's numeric
 * rowid.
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
 * DAO for table "DBHOST_CART_DISCOUNT".
 */
public class DBHostCartDiscountDao extends AbstractDao<CartDiscount, String> {

    /**
     * createTable and dropTable spell this same name out inside their SQL, so renaming the table
     * means changing all three places.
     */
    public static final String TABLENAME = "DBHOST_CART_DISCOUNT";

    /**
     * Properties of entity CartDiscount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the true flag mark clientId as the primary key. The ordinal is also the
         * cursor position that readKey and readEntity use, counted from offset.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property HostId = new Property(1, long.class, "hostId", false, "HOST_ID");
        public final static Property ServerId = new Property(2, long.class, "serverId", false, "SERVER_ID");
        /**
         * The property cartCid is stored in column CART_ID, so raw SQL must say CART_ID, while
         * query builders should reference this constant rather than the field name.
         */
        public final static Property CartCid = new Property(3, String.class, "cartCid", false, "CART_ID");
        public final static Property ClientData = new Property(4, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property Enabled = new Property(5, boolean.class, "enabled", false, "ENABLED");
        public final static Property UpdTime = new Property(6, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(7, long.class, "addTime", false, "ADD_TIME");
        public final static Property Dirty = new Property(8, boolean.class, "dirty", false, "DIRTY");
        public final static Property DiscountId = new Property(9, String.class, "discountId", false, "DISCOUNT_ID");
        public final static Property Name = new Property(10, String.class, "name", false, "NAME");
        public final static Property Value = new Property(11, String.class, "value", false, "VALUE");
        public final static Property DiscountType = new Property(12, int.class, "discountType", false, "DISCOUNT_TYPE");
        public final static Property Quantity = new Property(13, int.class, "quantity", false, "QUANTITY");
        public final static Property Uid = new Property(14, long.class, "uid", false, "UID");
        public final static Property DeviceId = new Property(15, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property CartItemId = new Property(16, String.class, "cartItemId", false, "CART_ITEM_ID");
    }

    public DBHostCartDiscountDao(DaoConfig config) {
        super(config);
    }

    public DBHostCartDiscountDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing on an existing table, so it can run on
        // every start. With false, a second call fails in SQLite because the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBHOST_CART_DISCOUNT\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"HOST_ID\" INTEGER NOT NULL ," + //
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
        // With ifExists false, dropping a table that is not there raises an SQLite error instead
        // of silently doing nothing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBHOST_CART_DISCOUNT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CartDiscount entity) {
        // Null strings are skipped below, so their parameters must start out NULL. Without this
        // clear, a reused statement would keep the previous entity's value in those slots.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        // A null clientId leaves parameter 1 NULL, and the NOT NULL primary key then makes the
        // write fail, so the key has to be set before the entity is saved.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getHostId());
        stmt.bindLong(3, entity.getServerId());
        String cartCid = entity.getCartCid();
        if (cartCid != null) {
            stmt.bindString(4, cartCid);
        }
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(5, clientData);
        }
        // Booleans go into INTEGER NOT NULL columns as 1 or 0, and readEntity turns them back with
        // a nonzero test.
        stmt.bindLong(6, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(7, entity.getUpdTime());
        stmt.bindLong(8, entity.getAddTime());
        stmt.bindLong(9, entity.isDirty() ? 1L : 0L);
        String discountId = entity.getDiscountId();
        if (discountId != null) {
            stmt.bindString(10, discountId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(11, name);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(12, value);
        }
        stmt.bindLong(13, entity.getDiscountType());
        stmt.bindLong(14, entity.getQuantity());
        stmt.bindLong(15, entity.getUid());
        stmt.bindLong(16, entity.getDeviceId());
        String cartItemId = entity.getCartItemId();
        if (cartItemId != null) {
            stmt.bindString(17, cartItemId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CartDiscount entity) {
        // Wraps the platform statement so that both overloads share one mapping, and only the
        // DatabaseStatement version needs editing when columns change.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column. The offset lets greenDAO read an entity whose columns start
        // partway into a wider joined row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CartDiscount readEntity(Cursor cursor, int offset) {
        CartDiscount entity = new CartDiscount();
        // Delegates to the three-argument form, which can also refill an existing instance in
        // place.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CartDiscount entity, int offset) {
        // Each position is offset plus the property ordinal. With offset 0 the key is at 0 and
        // cartCid at 3; with offset 17 they are at 17 and 20.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHostId(cursor.getLong(offset + 1));
        entity.setServerId(cursor.getLong(offset + 2));
        entity.setCartCid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClientData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // getShort(...) != 0 reads any nonzero stored value as true, so a stored 2 also counts as
        // enabled. The NOT NULL column keeps a missing value from quietly reading as false.
        entity.setEnabled(cursor.getShort(offset + 5) != 0);
        entity.setUpdTime(cursor.getLong(offset + 6));
        entity.setAddTime(cursor.getLong(offset + 7));
        entity.setDirty(cursor.getShort(offset + 8) != 0);
        entity.setDiscountId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setValue(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDiscountType(cursor.getInt(offset + 12));
        entity.setQuantity(cursor.getInt(offset + 13));
        entity.setUid(cursor.getLong(offset + 14));
        entity.setDeviceId(cursor.getLong(offset + 15));
        entity.setCartItemId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    @Override
    protected final String updateKeyAfterInsert(CartDiscount entity, long rowId) {
        // The rowId that SQLite returns is ignored because the key is the entity's own clientId,
        // and the insert does not assign it.
        return entity.getClientId();
    }

    @Override
    public String getKey(CartDiscount entity) {
        // Returns null for a null entity rather than failing.
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(CartDiscount entity) {
        // Unlike getKey, this dereferences entity, so it needs a non-null argument. greenDAO's
        // save updates when this is true and inserts otherwise.
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
