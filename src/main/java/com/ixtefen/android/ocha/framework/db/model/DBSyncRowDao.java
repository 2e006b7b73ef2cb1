/*
 * Maps DBSyncRow objects to the seven columns of DBSYNC_ROW for greenDAO's AbstractDao, keyed by
 * the caller-supplied text clientId. The same column order runs through Properties, createTable,
 * bindValues and readEntity, so ordinal n is bind index n+1 and cursor column offset+n. Inserting
 * keeps the key unchanged and ignores the SQLite row id.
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
 * DAO for table "DBSYNC_ROW".
 */
public class DBSyncRowDao extends AbstractDao<DBSyncRow, String> {

    public static final String TABLENAME = "DBSYNC_ROW";

    /**
     * Properties of entity DBSyncRow.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * For example, Kind has ordinal 6, is bound at index 7 and is read from offset+6.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property Enabled = new Property(2, boolean.class, "enabled", false, "ENABLED");
        public final static Property Dirty = new Property(3, boolean.class, "dirty", false, "DIRTY");
        public final static Property UpdTime = new Property(4, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(5, long.class, "addTime", false, "ADD_TIME");
        public final static Property Kind = new Property(6, String.class, "kind", false, "KIND");
    }

    public DBSyncRowDao(DaoConfig config) {
        super(config);
    }

    public DBSyncRowDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement does nothing on an existing table instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBSYNC_ROW\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"DIRTY\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"KIND\" TEXT);");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBSYNC_ROW\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBSyncRow entity) {
        // Clearing matters because the statement is reused. A null clientId or kind then stays
        // NULL instead of keeping the previous row's value.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        // serverId is a primitive long, so it is always bound, and it is 0 when never set.
        stmt.bindLong(2, entity.getServerId());
        // Both flags are written as 1 or 0.
        stmt.bindLong(3, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(4, entity.isDirty() ? 1L : 0L);
        stmt.bindLong(5, entity.getUpdTime());
        stmt.bindLong(6, entity.getAddTime());

        // A null kind leaves parameter 7 unbound, so the column stores NULL.
        String kind = entity.getKind();
        if (kind != null) {
            stmt.bindString(7, kind);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBSyncRow entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset and maps SQL NULL to null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBSyncRow readEntity(Cursor cursor, int offset) {
        DBSyncRow entity = new DBSyncRow();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * offset is where this entity's first column sits in the cursor. With offset 0, DIRTY is
     * column 3 and KIND is column 6.
     */
    @Override
    public void readEntity(Cursor cursor, DBSyncRow entity, int offset) {
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        // Any non-zero stored value reads as true.
        entity.setEnabled(cursor.getShort(offset + 2) != 0);
        entity.setDirty(cursor.getShort(offset + 3) != 0);
        entity.setUpdTime(cursor.getLong(offset + 4));
        entity.setAddTime(cursor.getLong(offset + 5));
        entity.setKind(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
    }

    /**
     * rowId is ignored because the key is the text clientId, which is already set.
     */
    @Override
    protected final String updateKeyAfterInsert(DBSyncRow entity, long rowId) {
        return entity.getClientId();
    }

    @Override
    public String getKey(DBSyncRow entity) {
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(DBSyncRow entity) {
        // save() uses this to update when clientId is set and to insert otherwise.
        return entity.getClientId() != null;
    }

    /**
     * Returning true lets the base class apply updateKeyAfterInsert and attach the entity after an
     * insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
