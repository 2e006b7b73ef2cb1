/*
 * Maps ItemPriceEntity objects to the DBITEM_PRICE table for greenDAO. It uses a Properties list
 * of column indexes, schema SQL, a bind routine from entity to statement and a read routine from
 * cursor row to entity, all in one shared column order. The key is the entity's string client id.
 * The pending delivery price change flag is a nullable Boolean with three stored states (1, 0 and
 * NULL), while the other three flags have two.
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
 * DAO for table "DBITEM_PRICE".
 */
public class DBItemPriceDao extends AbstractDao<ItemPriceEntity, String> {

    public static final String TABLENAME = "DBITEM_PRICE";

    /**
     * Properties of entity ItemPriceEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Indexes run from 0 to 14. Bind parameters are these plus 1, and cursor reads use offset
         * plus these, so PriceType at 4 is parameter 5 and column offset + 4.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property ItemId = new Property(2, String.class, "itemId", false, "ITEM_ID");
        /**
         * Price is stored as text, so comparing or sorting it in SQL follows string order, where
         * "10" comes before "9".
         */
        public final static Property Price = new Property(3, String.class, "price", false, "PRICE");
        public final static Property PriceType = new Property(4, int.class, "priceType", false, "PRICE_TYPE");
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Sequence = new Property(6, int.class, "sequence", false, "SEQUENCE");
        public final static Property Active = new Property(7, boolean.class, "active", false, "ACTIVE");
        public final static Property NextAcceptChange = new Property(8, long.class, "nextAcceptChange", false, "NEXT_ACCEPT_CHANGE");
        /**
         * Declared with the boxed Boolean class, making this the one property that can hold null;
         * its column is the only INTEGER without NOT NULL.
         */
        public final static Property PendingDeliveryPriceChange = new Property(9, Boolean.class, "pendingDeliveryPriceChange", false, "PENDING_DELIVERY_PRICE_CHANGE");
        public final static Property Enabled = new Property(10, boolean.class, "enabled", false, "ENABLED");
        public final static Property Dirty = new Property(11, boolean.class, "dirty", false, "DIRTY");
        /**
         * The updTime field maps to the column UPDATE_TIME.
         */
        public final static Property UpdTime = new Property(12, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(13, long.class, "addTime", false, "ADD_TIME");
        public final static Property ClientData = new Property(14, String.class, "clientData", false, "CLIENT_DATA");
    }

    public DBItemPriceDao(DaoConfig config) {
        super(config);
    }

    public DBItemPriceDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adding IF NOT EXISTS turns a repeated creation into a no-op instead of an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // TEXT columns may hold NULL. Every INTEGER column except PENDING_DELIVERY_PRICE_CHANGE is
        // NOT NULL, so it is the only integer parameter that can be left unbound.
        db.execSQL("CREATE TABLE " + constraint + "\"DBITEM_PRICE\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"ITEM_ID\" TEXT ," + //
                "\"PRICE\" TEXT ," + //
                "\"PRICE_TYPE\" INTEGER NOT NULL ," + //
                "\"NAME\" TEXT ," + //
                "\"SEQUENCE\" INTEGER NOT NULL ," + //
                "\"ACTIVE\" INTEGER NOT NULL ," + //
                "\"NEXT_ACCEPT_CHANGE\" INTEGER NOT NULL ," + //
                "\"PENDING_DELIVERY_PRICE_CHANGE\" INTEGER ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"DIRTY\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"CLIENT_DATA\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBITEM_PRICE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ItemPriceEntity entity) {
        // Clearing stops a reused statement from keeping the previous entity's values in
        // parameters this entity leaves unbound because they are null.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        // A null client id leaves the primary key NULL, which the table's NOT NULL constraint
        // rejects.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(3, itemId);
        }
        String price = entity.getPrice();
        if (price != null) {
            stmt.bindString(4, price);
        }
        stmt.bindLong(5, entity.getPriceType());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
        stmt.bindLong(7, entity.getSequence());
        stmt.bindLong(8, entity.isActive() ? 1L : 0L);
        stmt.bindLong(9, entity.getNextAcceptChange());
        // A null value leaves parameter 10 unbound and so NULL, which readEntity turns back into
        // null; true and false bind as 1 and 0.
        Boolean pendingDeliveryPriceChange = entity.getPendingDeliveryPriceChange();
        if (pendingDeliveryPriceChange != null) {
            stmt.bindLong(10, pendingDeliveryPriceChange ? 1L : 0L);
        }
        stmt.bindLong(11, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(12, entity.isDirty() ? 1L : 0L);
        stmt.bindLong(13, entity.getUpdTime());
        stmt.bindLong(14, entity.getAddTime());
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(15, clientData);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ItemPriceEntity entity) {
        // Wraps the Android statement so both overloads share the one binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, giving null for a NULL value.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ItemPriceEntity readEntity(Cursor cursor, int offset) {
        ItemPriceEntity entity = new ItemPriceEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ItemPriceEntity entity, int offset) {
        // Each nullable column is tested with isNull before reading. With offset 2, the price
        // comes from column 5 and the client data from column 16.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setItemId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPrice(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPriceType(cursor.getInt(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSequence(cursor.getInt(offset + 6));
        // Any non-zero stored value reads back as true.
        entity.setActive(cursor.getShort(offset + 7) != 0);
        entity.setNextAcceptChange(cursor.getLong(offset + 8));
        // The isNull test comes first so a NULL column gives null rather than false; otherwise the
        // stored 1 or 0 becomes true or false.
        entity.setPendingDeliveryPriceChange(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
        entity.setEnabled(cursor.getShort(offset + 10) != 0);
        entity.setDirty(cursor.getShort(offset + 11) != 0);
        entity.setUpdTime(cursor.getLong(offset + 12));
        entity.setAddTime(cursor.getLong(offset + 13));
        entity.setClientData(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected final String updateKeyAfterInsert(ItemPriceEntity entity, long rowId) {
        // String keys are not generated by SQLite, so the row id is discarded and the client id is
        // returned unchanged.
        return entity.getClientId();
    }

    @Override
    public String getKey(ItemPriceEntity entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(ItemPriceEntity entity) {
        // Dereferences the entity, so a null entity throws NullPointerException, unlike getKey.
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
