/*
 * Maps LocationMetaNodeEntity objects to the DBLOCATION_META_NODE table for greenDAO, storing a
 * sort key, an enabled flag and a text payload under a numeric key. Unlike the string-keyed DAOs,
 * the key is a nullable Long in the _id column. That column is declared INTEGER PRIMARY KEY, which
 * SQLite treats as the row id. An entity saved without an id therefore gets one assigned, and
 * updateKeyAfterInsert writes it back.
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
 * DAO for table "DBLOCATION_META_NODE".
 */
public class DBLocationMetaNodeDao extends AbstractDao<LocationMetaNodeEntity, Long> {

    public static final String TABLENAME = "DBLOCATION_META_NODE";

    /**
     * Properties of entity LocationMetaNodeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The boxed Long lets a new entity have no id yet. Raw SQL must use the lowercase column
         * name _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property SortKey = new Property(1, long.class, "sortKey", false, "SORT_KEY");
        public final static Property Enabled = new Property(2, boolean.class, "enabled", false, "ENABLED");
        public final static Property Data = new Property(3, String.class, "data", false, "DATA");
    }

    public DBLocationMetaNodeDao(DaoConfig config) {
        super(config);
    }

    public DBLocationMetaNodeDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id has no NOT NULL because inserting NULL there makes SQLite choose the next row id.
        db.execSQL("CREATE TABLE " + constraint + "\"DBLOCATION_META_NODE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + //
                "\"SORT_KEY\" INTEGER NOT NULL ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"DATA\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBLOCATION_META_NODE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocationMetaNodeEntity entity) {
        // Clearing stops a reused statement from keeping an earlier id or data value when this
        // entity's are null.
        stmt.clearBindings();
        Long id = entity.getId();
        // Leaving parameter 1 unbound for a null id inserts NULL, so SQLite picks the id; a set id
        // is stored as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getSortKey());
        stmt.bindLong(3, entity.isEnabled() ? 1L : 0L);
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(4, data);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocationMetaNodeEntity entity) {
        // Wraps the Android statement so both overloads share the one binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key as a Long, or null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocationMetaNodeEntity readEntity(Cursor cursor, int offset) {
        LocationMetaNodeEntity entity = new LocationMetaNodeEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocationMetaNodeEntity entity, int offset) {
        // With offset 0, the id, sort key, enabled flag and data come from columns 0 to 3. The
        // flag is true for any non-zero value.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSortKey(cursor.getLong(offset + 1));
        entity.setEnabled(cursor.getShort(offset + 2) != 0);
        entity.setData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocationMetaNodeEntity entity, long rowId) {
        // Copies the row id SQLite assigned into the entity so it has its key after insert. For
        // example, an insert that yields row id 42 sets id to 42 and returns 42.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocationMetaNodeEntity entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LocationMetaNodeEntity entity) {
        // Dereferences the entity, so a null entity throws NullPointerException, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
