/*
 * Maps DBTableData objects to the DBTABLE_DATA SQLite table for greenDAO's AbstractDao, with the
 * string clientId as primary key. The Properties ordinals, the column list in createTable, the
 * parameter indices in bindValues and the cursor offsets in readEntity all follow one order:
 * ordinal n is bound at parameter n + 1 and read at offset + n. For example, AreaClientId has
 * ordinal 3, so it is bound at parameter 4 and read at offset + 3. Any column change therefore has
 * to touch all four places together.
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
 * DAO for table "DBTABLE_DATA".
 */
public class DBTableDataDao extends AbstractDao<DBTableData, String> {

    /**
     * Has to agree with the quoted table name in createTable and dropTable.
     */
    public static final String TABLENAME = "DBTABLE_DATA";

    /**
     * Properties of entity DBTableData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * First column and sole primary key, and readKey reads it at offset + 0.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * Usable in QueryBuilder conditions on the AREA_CLIENT_ID column, which createTable gives
         * no index or foreign key.
         */
        public final static Property AreaClientId = new Property(3, String.class, "areaClientId", false, "AREA_CLIENT_ID");
        public final static Property CenterX = new Property(4, float.class, "centerX", false, "CENTER_X");
        public final static Property CenterY = new Property(5, float.class, "centerY", false, "CENTER_Y");
        public final static Property ShapeType = new Property(6, int.class, "shapeType", false, "SHAPE_TYPE");
        public final static Property Radian = new Property(7, float.class, "radian", false, "RADIAN");
        public final static Property SizeType = new Property(8, int.class, "sizeType", false, "SIZE_TYPE");
        public final static Property Enabled = new Property(9, boolean.class, "enabled", false, "ENABLED");
        public final static Property Dirty = new Property(10, boolean.class, "dirty", false, "DIRTY");
        /**
         * Maps field updTime to column UPDATE_TIME, so the field name alone does not give the
         * column name.
         */
        public final static Property UpdTime = new Property(11, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(12, long.class, "addTime", false, "ADD_TIME");
        public final static Property ClientData = new Property(13, String.class, "clientData", false, "CLIENT_DATA");
    }

    public DBTableDataDao(DaoConfig config) {
        super(config);
    }

    public DBTableDataDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With false, creating a table that already exists throws, and with true it silently does
        // nothing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBTABLE_DATA\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"NAME\" TEXT ," + //
                "\"AREA_CLIENT_ID\" TEXT ," + //
                "\"CENTER_X\" REAL NOT NULL ," + //
                "\"CENTER_Y\" REAL NOT NULL ," + //
                "\"SHAPE_TYPE\" INTEGER NOT NULL ," + //
                "\"RADIAN\" REAL NOT NULL ," + //
                "\"SIZE_TYPE\" INTEGER NOT NULL ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"DIRTY\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"CLIENT_DATA\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBTABLE_DATA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBTableData entity) {
        // Clearing first matters because a null string is left unbound and an unbound parameter is
        // NULL; without it, a reused statement could keep the previous entity's value.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        // A null clientId leaves parameter 1 unbound, and the NOT NULL primary key then rejects
        // the insert.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String areaClientId = entity.getAreaClientId();
        if (areaClientId != null) {
            stmt.bindString(4, areaClientId);
        }
        // Floats are widened to double for binding and readEntity narrows them back with getFloat,
        // so for example 1.5f round-trips to 1.5f.
        stmt.bindDouble(5, entity.getCenterX());
        stmt.bindDouble(6, entity.getCenterY());
        stmt.bindLong(7, entity.getShapeType());
        stmt.bindDouble(8, entity.getRadian());
        stmt.bindLong(9, entity.getSizeType());
        // Booleans are stored as 1 or 0 in INTEGER columns.
        stmt.bindLong(10, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(11, entity.isDirty() ? 1L : 0L);
        stmt.bindLong(12, entity.getUpdTime());
        stmt.bindLong(13, entity.getAddTime());
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(14, clientData);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBTableData entity) {
        // Adapts the raw Android statement so one binding routine serves both statement kinds.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBTableData readEntity(Cursor cursor, int offset) {
        DBTableData entity = new DBTableData();
        // Delegates so that loading a new entity and refreshing an existing one share the same
        // mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBTableData entity, int offset) {
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAreaClientId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCenterX(cursor.getFloat(offset + 4));
        entity.setCenterY(cursor.getFloat(offset + 5));
        entity.setShapeType(cursor.getInt(offset + 6));
        entity.setRadian(cursor.getFloat(offset + 7));
        entity.setSizeType(cursor.getInt(offset + 8));
        // Any nonzero stored value reads back as true.
        entity.setEnabled(cursor.getShort(offset + 9) != 0);
        entity.setDirty(cursor.getShort(offset + 10) != 0);
        entity.setUpdTime(cursor.getLong(offset + 11));
        entity.setAddTime(cursor.getLong(offset + 12));
        entity.setClientData(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected final String updateKeyAfterInsert(DBTableData entity, long rowId) {
        // The key is the caller-chosen clientId, so the SQLite row id is ignored and the entity is
        // not changed.
        return entity.getClientId();
    }

    @Override
    public String getKey(DBTableData entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(DBTableData entity) {
        // Needs a non-null entity, and reports no key when clientId is null.
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base class to update and refresh existing rows of this table.
        return true;
    }
}
