/*
 * Maps DBTableAreaData objects to the DBTABLE_AREA_DATA SQLite table for greenDAO's AbstractDao,
 * keyed by the string clientId. Properties lists each field with its ordinal and column name,
 * createTable and dropTable manage the schema, bindValues writes an entity into a statement's
 * parameters and readEntity fills one from a cursor row. All of them rely on one column order: a
 * field with ordinal n is bound at parameter n + 1 and read at cursor offset + n. Columns
 * therefore have to be added or moved in Properties, the CREATE TABLE string, bindValues and
 * readEntity together.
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
 * DAO for table "DBTABLE_AREA_DATA".
 */
public class DBTableAreaDataDao extends AbstractDao<DBTableAreaData, String> {

    /**
     * Must match the quoted table name in the SQL below, or the DAO points at a different table
     * than the one created.
     */
    public static final String TABLENAME = "DBTABLE_AREA_DATA";

    /**
     * Properties of entity DBTableAreaData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only property flagged as primary key, and readKey relies on it being
         * the first column.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ImageAction = new Property(3, int.class, "imageAction", false, "IMAGE_ACTION");
        public final static Property ImageContent = new Property(4, String.class, "imageContent", false, "IMAGE_CONTENT");
        public final static Property ImagePath = new Property(5, String.class, "imagePath", false, "IMAGE_PATH");
        public final static Property Enabled = new Property(6, boolean.class, "enabled", false, "ENABLED");
        public final static Property Dirty = new Property(7, boolean.class, "dirty", false, "DIRTY");
        /**
         * Field updTime lives in column UPDATE_TIME, so build queries with this constant rather
         * than a hand-written column name.
         */
        public final static Property UpdTime = new Property(8, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(9, long.class, "addTime", false, "ADD_TIME");
        public final static Property ClientData = new Property(10, String.class, "clientData", false, "CLIENT_DATA");
    }

    public DBTableAreaDataDao(DaoConfig config) {
        super(config);
    }

    public DBTableAreaDataDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false the statement fails if the table already exists, and true turns
        // that case into a no-op.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBTABLE_AREA_DATA\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"NAME\" TEXT ," + //
                "\"IMAGE_ACTION\" INTEGER NOT NULL ," + //
                "\"IMAGE_CONTENT\" TEXT ," + //
                "\"IMAGE_PATH\" TEXT ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"DIRTY\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"CLIENT_DATA\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBTABLE_AREA_DATA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBTableAreaData entity) {
        // Unbound parameters read as NULL, so clearing first keeps a reused statement from
        // carrying a previous entity's string into a column this entity leaves null.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        // A null clientId stays unbound, so the NOT NULL primary-key constraint rejects the
        // insert.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        stmt.bindLong(4, entity.getImageAction());
        String imageContent = entity.getImageContent();
        if (imageContent != null) {
            stmt.bindString(5, imageContent);
        }
        String imagePath = entity.getImagePath();
        if (imagePath != null) {
            stmt.bindString(6, imagePath);
        }
        // Booleans go in as 1 or 0 because SQLite has no boolean type.
        stmt.bindLong(7, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(8, entity.isDirty() ? 1L : 0L);
        stmt.bindLong(9, entity.getUpdTime());
        stmt.bindLong(10, entity.getAddTime());
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(11, clientData);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBTableAreaData entity) {
        // Wraps the raw Android statement so both statement kinds share the single binding routine
        // above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBTableAreaData readEntity(Cursor cursor, int offset) {
        DBTableAreaData entity = new DBTableAreaData();
        // Delegates so that creating a new entity and refreshing an existing one use the same
        // column mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBTableAreaData entity, int offset) {
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setImageAction(cursor.getInt(offset + 3));
        entity.setImageContent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImagePath(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Any nonzero stored value counts as true, so 1 and 2 both read back as enabled.
        entity.setEnabled(cursor.getShort(offset + 6) != 0);
        entity.setDirty(cursor.getShort(offset + 7) != 0);
        entity.setUpdTime(cursor.getLong(offset + 8));
        entity.setAddTime(cursor.getLong(offset + 9));
        entity.setClientData(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final String updateKeyAfterInsert(DBTableAreaData entity, long rowId) {
        // The string key is chosen by the caller, so the SQLite row id passed in is ignored and
        // the entity is left unchanged.
        return entity.getClientId();
    }

    @Override
    public String getKey(DBTableAreaData entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(DBTableAreaData entity) {
        // Unlike getKey, this dereferences the entity, so the entity must not be null; a null
        // clientId reports that there is no key.
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class run update and refresh against existing rows of this table.
        return true;
    }
}
