/*
 * Stores OcNotification objects in the DBOC_NOTIFICATION table through greenDAO's AbstractDao,
 * keyed by a nullable Long in the _id column. The five Properties, the CREATE TABLE column list,
 * bindValues and readEntity share one column order, so ordinal n is read at cursor index offset +
 * n and bound at index n + 1. Unlike the string-keyed DAOs, this one lets the key stay null on
 * insert: SQLite then assigns the row id, and updateKeyAfterInsert copies it back into the entity.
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
 * DAO for table "DBOC_NOTIFICATION".
 */
public class DBOcNotificationDao extends AbstractDao<OcNotification, Long> {

    public static final String TABLENAME = "DBOC_NOTIFICATION";

    /**
     * Properties of entity OcNotification.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Boxed Long so that a notification not yet inserted can have a null id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeliveryTime = new Property(1, long.class, "deliveryTime", false, "DELIVERY_TIME");
        public final static Property IsRead = new Property(2, boolean.class, "isRead", false, "IS_READ");
        public final static Property Enabled = new Property(3, boolean.class, "enabled", false, "ENABLED");
        public final static Property Data = new Property(4, String.class, "data", false, "DATA");
    }

    public DBOcNotificationDao(DaoConfig config) {
        super(config);
    }

    public DBOcNotificationDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBOC_NOTIFICATION\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + //
                "\"DELIVERY_TIME\" INTEGER NOT NULL ," + //
                "\"IS_READ\" INTEGER NOT NULL ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"DATA\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBOC_NOTIFICATION\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, OcNotification entity) {
        // Clearing is needed because null id or data values are skipped below, and the slot must
        // then read as NULL, not as a leftover earlier binding.
        stmt.clearBindings();
        Long id = entity.getId();
        // When id is null, slot 1 stays NULL and SQLite chooses the key; when it is set, that
        // exact id is written.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getDeliveryTime());
        // true is stored as 1L and false as 0L; readEntity treats any nonzero value as read.
        stmt.bindLong(3, entity.getIsRead() ? 1L : 0L);
        stmt.bindLong(4, entity.isEnabled() ? 1L : 0L);
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(5, data);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OcNotification entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id instead of the 0 a primitive read would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public OcNotification readEntity(Cursor cursor, int offset) {
        OcNotification entity = new OcNotification();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OcNotification entity, int offset) {
        // Index is offset plus ordinal; for example, with offset 0, DATA is read at index 4 and
        // comes back null when the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeliveryTime(cursor.getLong(offset + 1));
        entity.setIsRead(cursor.getShort(offset + 2) != 0);
        entity.setEnabled(cursor.getShort(offset + 3) != 0);
        entity.setData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(OcNotification entity, long rowId) {
        // For example, inserting a notification whose id is null and that SQLite stores as row 42
        // leaves entity.getId() equal to 42, so later updates and deletes address that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OcNotification entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(OcNotification entity) {
        // Reads from entity without a null check, so a non-null entity is required.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
