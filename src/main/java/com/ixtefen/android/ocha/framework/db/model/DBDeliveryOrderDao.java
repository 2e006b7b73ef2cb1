/*
 * Persists DBDeliveryOrder objects in the DBDELIVERY_ORDER table through greenDAO's AbstractDao,
 * keyed by the string clientId. The seven columns keep one order across the Properties ordinals,
 * the CREATE statement, the bindValues positions and the readEntity offsets. Beside the key there
 * are four nullable strings, bound only when set, and two integers, deliveryStatus and sortKey.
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
 * DAO for table "DBDELIVERY_ORDER".
 */
public class DBDeliveryOrderDao extends AbstractDao<DBDeliveryOrder, String> {

    public static final String TABLENAME = "DBDELIVERY_ORDER";

    /**
     * Properties of entity DBDeliveryOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is bound at parameter n + 1 and read at offset + n. For example, SortKey is
         * ordinal 5, bound at 6 and read at offset + 5.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property DeliveryId = new Property(1, String.class, "deliveryId", false, "DELIVERY_ID");
        public final static Property OrderId = new Property(2, String.class, "orderId", false, "ORDER_ID");
        public final static Property DeliveryStatus = new Property(3, int.class, "deliveryStatus", false, "DELIVERY_STATUS");
        public final static Property SearchKey = new Property(4, String.class, "searchKey", false, "SEARCH_KEY");
        public final static Property SortKey = new Property(5, long.class, "sortKey", false, "SORT_KEY");
        public final static Property Data = new Property(6, String.class, "data", false, "DATA");
    }

    public DBDeliveryOrderDao(DaoConfig config) {
        super(config);
    }

    public DBDeliveryOrderDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS lets a second call on the same database pass without error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBDELIVERY_ORDER\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"DELIVERY_ID\" TEXT ," + //
                "\"ORDER_ID\" TEXT ," + //
                "\"DELIVERY_STATUS\" INTEGER NOT NULL ," + //
                "\"SEARCH_KEY\" TEXT ," + //
                "\"SORT_KEY\" INTEGER NOT NULL ," + //
                "\"DATA\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBDELIVERY_ORDER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBDeliveryOrder entity) {
        // Four strings plus clientId are skipped when null. Clearing first makes those parameters
        // NULL rather than leftovers from the previous entity on a reused statement.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        // A null clientId leaves parameter 1 NULL, which the NOT NULL primary key rejects.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        String deliveryId = entity.getDeliveryId();
        if (deliveryId != null) {
            stmt.bindString(2, deliveryId);
        }
        String orderId = entity.getOrderId();
        if (orderId != null) {
            stmt.bindString(3, orderId);
        }
        // deliveryStatus, an int, is widened to long here; readEntity narrows it back with getInt.
        stmt.bindLong(4, entity.getDeliveryStatus());
        String searchKey = entity.getSearchKey();
        if (searchKey != null) {
            stmt.bindString(5, searchKey);
        }
        stmt.bindLong(6, entity.getSortKey());
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(7, data);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBDeliveryOrder entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBDeliveryOrder readEntity(Cursor cursor, int offset) {
        DBDeliveryOrder entity = new DBDeliveryOrder();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBDeliveryOrder entity, int offset) {
        // Each field is read at offset plus its ordinal, so with offset 0 SEARCH_KEY comes from
        // column 4. SQL NULL strings become null.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDeliveryId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDeliveryStatus(cursor.getInt(offset + 3));
        entity.setSearchKey(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSortKey(cursor.getLong(offset + 5));
        entity.setData(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    @Override
    protected final String updateKeyAfterInsert(DBDeliveryOrder entity, long rowId) {
        // The key is the caller-set clientId; the SQLite rowId passed in is ignored.
        return entity.getClientId();
    }

    @Override
    public String getKey(DBDeliveryOrder entity) {
        // Returns null for a null entity, whereas hasKey throws on one.
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(DBDeliveryOrder entity) {
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class these entities may be changed after insert, as updateKeyAfterInsert
        // allows.
        return true;
    }
}
