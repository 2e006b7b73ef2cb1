/*
 * Maps CartVersion objects to rows of the three-column DBVERSION table for greenDAO's AbstractDao,
 * which calls bindValues when writing and readKey or readEntity when reading. Three things must
 * stay in step: the Properties ordinals, the column order in createTable and the offsets in
 * readEntity. Bind indexes are one higher than the ordinals because SQLite statement parameters
 * start at 1. The key is a string supplied by the caller, so an insert never takes it from the
 * SQLite row id.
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
 * DAO for table "DBVERSION".
 */
public class CartVersionDao extends AbstractDao<CartVersion, String> {

    public static final String TABLENAME = "DBVERSION";

    /**
     * Properties of entity CartVersion.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The field name key differs from the column VERSION_KEY; where clauses built from this
         * Property use the column name. Ordinal 0 is read at offset + 0 and bound at index 1.
         */
        public final static Property Key = new Property(0, String.class, "key", true, "VERSION_KEY");
        public final static Property Version = new Property(1, long.class, "version", false, "VERSION_VALUE");
        public final static Property UpdTime = new Property(2, long.class, "updTime", false, "UPDATE_TIME");
    }

    public CartVersionDao(DaoConfig config) {
        super(config);
    }

    public CartVersionDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBVERSION\" (" + //
                "\"VERSION_KEY\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"VERSION_VALUE\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBVERSION\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CartVersion entity) {
        // Resets every parameter to NULL first, so a null key leaves index 1 NULL instead of
        // reusing the previous entity's key; the NOT NULL primary key then refuses the row.
        stmt.clearBindings();
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(1, key);
        }
        stmt.bindLong(2, entity.getVersion());
        stmt.bindLong(3, entity.getUpdTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CartVersion entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CartVersion readEntity(Cursor cursor, int offset) {
        CartVersion entity = new CartVersion();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CartVersion entity, int offset) {
        // Offsets are relative, so the same mapping works when these three columns start partway
        // into a wider cursor.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setVersion(cursor.getLong(offset + 1));
        entity.setUpdTime(cursor.getLong(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(CartVersion entity, long rowId) {
        // rowId is ignored because the string key set before the insert already identifies the
        // row.
        return entity.getKey();
    }

    @Override
    public String getKey(CartVersion entity) {
        // Tolerates a null entity by returning null, while hasKey reads the entity directly and so
        // needs a non-null one.
        return entity != null ? entity.getKey() : null;
    }

    @Override
    public boolean hasKey(CartVersion entity) {
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
