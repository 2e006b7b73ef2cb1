/*
 * Persists DBDeliveryCart objects in the DBDELIVERY_CART table through greenDAO's AbstractDao,
 * keyed by the string clientId. Eight columns are mapped in one fixed order, shared by the
 * Properties ordinals, the CREATE statement, the bindValues positions and the readEntity offsets.
 * The transient enabled flag has no column and is never bound or read.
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
 * DAO for table "DBDELIVERY_CART".
 */
public class DBDeliveryCartDao extends AbstractDao<DBDeliveryCart, String> {

    public static final String TABLENAME = "DBDELIVERY_CART";

    /**
     * Properties of entity DBDeliveryCart.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is bound at parameter n + 1 and read at offset + n. For example, Seen is
         * ordinal 4, bound at 5 and read at offset + 4.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property DeliveryId = new Property(1, String.class, "deliveryId", false, "DELIVERY_ID");
        public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
        public final static Property OrderTime = new Property(3, long.class, "orderTime", false, "ORDER_TIME");
        public final static Property Seen = new Property(4, boolean.class, "seen", false, "SEEN");
        public final static Property CreateTime = new Property(5, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(6, long.class, "updateTime", false, "UPDATE_TIME");
        public final static Property Data = new Property(7, String.class, "data", false, "DATA");
    }

    public DBDeliveryCartDao(DaoConfig config) {
        super(config);
    }

    public DBDeliveryCartDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS turns a second call on the same database into a no-op rather than an
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBDELIVERY_CART\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"DELIVERY_ID\" TEXT ," + //
                "\"STATUS\" INTEGER NOT NULL ," + //
                "\"ORDER_TIME\" INTEGER NOT NULL ," + //
                "\"SEEN\" INTEGER NOT NULL ," + //
                "\"CREATE_TIME\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"DATA\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBDELIVERY_CART\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBDeliveryCart entity) {
        // Clearing first matters because clientId, deliveryId and data are skipped when null. On a
        // reused statement they would otherwise carry the last entity's values instead of NULL.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        // Without a clientId, the NOT NULL primary key rejects the row.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        String deliveryId = entity.getDeliveryId();
        if (deliveryId != null) {
            stmt.bindString(2, deliveryId);
        }
        stmt.bindLong(3, entity.getStatus());
        stmt.bindLong(4, entity.getOrderTime());
        // The boolean seen is written as 1 or 0; readEntity maps any non-zero short back to true.
        stmt.bindLong(5, entity.isSeen() ? 1L : 0L);
        stmt.bindLong(6, entity.getCreateTime());
        stmt.bindLong(7, entity.getUpdateTime());
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(8, data);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBDeliveryCart entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBDeliveryCart readEntity(Cursor cursor, int offset) {
        DBDeliveryCart entity = new DBDeliveryCart();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBDeliveryCart entity, int offset) {
        // Each field is read at offset plus its ordinal, so with offset 0 DATA comes from column
        // 7. NULL strings become null.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setDeliveryId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
        entity.setOrderTime(cursor.getLong(offset + 3));
        entity.setSeen(cursor.getShort(offset + 4) != 0);
        entity.setCreateTime(cursor.getLong(offset + 5));
        entity.setUpdateTime(cursor.getLong(offset + 6));
        entity.setData(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final String updateKeyAfterInsert(DBDeliveryCart entity, long rowId) {
        // The key is the caller-set clientId; the SQLite rowId passed in is ignored.
        return entity.getClientId();
    }

    @Override
    public String getKey(DBDeliveryCart entity) {
        // Returns null for a null entity, whereas hasKey throws on one.
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(DBDeliveryCart entity) {
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class these entities may be changed after insert, as updateKeyAfterInsert
        // allows.
        return true;
    }
}
