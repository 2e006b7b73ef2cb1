/*
 * Maps LocationNodeEntity objects to the DBLOCATION_NODE table for greenDAO. Each row holds a
 * parent id, a region id, a name, a Latin name and a text payload under a Long key in _id. Because
 * _id is an INTEGER PRIMARY KEY, SQLite assigns it when the entity is inserted without one, and
 * updateKeyAfterInsert copies that row id back. The parent id is a plain number column, so the
 * table itself does not check that the parent exists.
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
 * DAO for table "DBLOCATION_NODE".
 */
public class DBLocationNodeDao extends AbstractDao<LocationNodeEntity, Long> {

    public static final String TABLENAME = "DBLOCATION_NODE";

    /**
     * Properties of entity LocationNodeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A primitive long, so the parent id cannot be null. The column is NOT NULL, and
         * readEntity reads it without an isNull check.
         */
        public final static Property ParentId = new Property(1, long.class, "parentId", false, "PARENT_ID");
        public final static Property RegionId = new Property(2, long.class, "regionId", false, "REGION_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property LatinName = new Property(4, String.class, "latinName", false, "LATIN_NAME");
        public final static Property Data = new Property(5, String.class, "data", false, "DATA");
    }

    public DBLocationNodeDao(DaoConfig config) {
        super(config);
    }

    public DBLocationNodeDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // No FOREIGN KEY clause links PARENT_ID or REGION_ID to other rows, so SQLite rejects no
        // id that points nowhere.
        db.execSQL("CREATE TABLE " + constraint + "\"DBLOCATION_NODE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + //
                "\"PARENT_ID\" INTEGER NOT NULL ," + //
                "\"REGION_ID\" INTEGER NOT NULL ," + //
                "\"NAME\" TEXT ," + //
                "\"LATIN_NAME\" TEXT ," + //
                "\"DATA\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBLOCATION_NODE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LocationNodeEntity entity) {
        // Clearing stops a reused statement from keeping an earlier entity's id, names or data
        // when this entity's are null.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, so SQLite assigns the next row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // The two primitive ids are bound unconditionally, so a zero is stored as 0 rather than
        // NULL.
        stmt.bindLong(2, entity.getParentId());
        stmt.bindLong(3, entity.getRegionId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        String latinName = entity.getLatinName();
        if (latinName != null) {
            stmt.bindString(5, latinName);
        }
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(6, data);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LocationNodeEntity entity) {
        // Wraps the Android statement so both overloads share the one binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key as a Long, or null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public LocationNodeEntity readEntity(Cursor cursor, int offset) {
        LocationNodeEntity entity = new LocationNodeEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, LocationNodeEntity entity, int offset) {
        // With offset 2, the id comes from column 2 and the data from column 7; the three text
        // columns are checked with isNull first.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setParentId(cursor.getLong(offset + 1));
        entity.setRegionId(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLatinName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setData(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(LocationNodeEntity entity, long rowId) {
        // Copies the SQLite-assigned row id into the entity and returns it. For example, row id 7
        // sets id to 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(LocationNodeEntity entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(LocationNodeEntity entity) {
        // Dereferences the entity, so a null entity throws NullPointerException, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
