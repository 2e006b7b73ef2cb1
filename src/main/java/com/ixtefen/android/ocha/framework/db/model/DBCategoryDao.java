/*
 * Reads and writes DBCategory objects in the DBCATEGORY table through greenDAO's AbstractDao,
 * using clientId as the string primary key. Column order is shared by the Properties ordinals, the
 * CREATE statement, the bindValues positions (ordinal plus one) and the readEntity offsets, so a
 * change to one must be made to all. Null strings are left unbound and so stored as NULL, and
 * booleans go in as 0 or 1.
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
 * DAO for table "DBCATEGORY".
 */
public class DBCategoryDao extends AbstractDao<DBCategory, String> {

    public static final String TABLENAME = "DBCATEGORY";

    /**
     * Properties of entity DBCategory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is bound at parameter n + 1 and read at offset + n. For example, Color is
         * ordinal 3, bound at 4 and read at offset + 3.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Color = new Property(3, String.class, "color", false, "COLOR");
        public final static Property SortOrder = new Property(4, int.class, "sortOrder", false, "SORT_ORDER");
        public final static Property Active = new Property(5, boolean.class, "active", false, "ACTIVE");
        public final static Property Enabled = new Property(6, boolean.class, "enabled", false, "ENABLED");
        public final static Property Dirty = new Property(7, boolean.class, "dirty", false, "DIRTY");
        /**
         * The fields are updTime and addTime, but the columns are UPDATE_TIME and ADD_TIME. Raw
         * SQL must use the column spellings.
         */
        public final static Property UpdTime = new Property(8, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(9, long.class, "addTime", false, "ADD_TIME");
        public final static Property ClientData = new Property(10, String.class, "clientData", false, "CLIENT_DATA");
    }

    public DBCategoryDao(DaoConfig config) {
        super(config);
    }

    public DBCategoryDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS makes a repeat call harmless; without it an existing table makes the
        // statement fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBCATEGORY\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"NAME\" TEXT ," + //
                "\"COLOR\" TEXT ," + //
                "\"SORT_ORDER\" INTEGER NOT NULL ," + //
                "\"ACTIVE\" INTEGER NOT NULL ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"DIRTY\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"CLIENT_DATA\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table raises an SQLite error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCATEGORY\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCategory entity) {
        // Clearing is needed because null strings skip their bind call. Without it, a reused
        // statement would keep the previous entity's name, color or clientData.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        // A null clientId leaves parameter 1 NULL, and the insert fails on the NOT NULL primary
        // key.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(4, color);
        }
        // sortOrder is an int widened to long for binding and narrowed back with getInt on read.
        stmt.bindLong(5, entity.getSortOrder());
        // The three flags ACTIVE, ENABLED and DIRTY are each written as 1 or 0.
        stmt.bindLong(6, entity.isActive() ? 1L : 0L);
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
    protected final void bindValues(SQLiteStatement stmt, DBCategory entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBCategory readEntity(Cursor cursor, int offset) {
        DBCategory entity = new DBCategory();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBCategory entity, int offset) {
        // Each setter takes the column at offset plus its Property ordinal. String columns become
        // null when the value is SQL NULL, while boolean columns treat any non-zero short as true.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setColor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSortOrder(cursor.getInt(offset + 4));
        entity.setActive(cursor.getShort(offset + 5) != 0);
        entity.setEnabled(cursor.getShort(offset + 6) != 0);
        entity.setDirty(cursor.getShort(offset + 7) != 0);
        entity.setUpdTime(cursor.getLong(offset + 8));
        entity.setAddTime(cursor.getLong(offset + 9));
        entity.setClientData(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final String updateKeyAfterInsert(DBCategory entity, long rowId) {
        // The key is the caller-supplied clientId, so the insert rowId plays no part in it.
        return entity.getClientId();
    }

    @Override
    public String getKey(DBCategory entity) {
        // Tolerates a null entity, unlike hasKey below, which dereferences it.
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(DBCategory entity) {
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
