/*
 * Maps KeyValue objects to rows of the KEY_VALUE table for greenDAO. createTable and dropTable
 * manage the schema, bindValues writes an entity's fields into a prepared statement, and the
 * readEntity methods rebuild entities from cursor columns. Columns are addressed by position: KEY,
 * VALUE and UPDATE_TIME sit at the cursor offset plus 0, 1 and 2 and are bound as parameters 1, 2
 * and 3, so Properties, bindValues and readEntity must change together. The key is the caller's
 * own string, so inserting a row never changes it.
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
 * DAO for table "KEY_VALUE".
 */
public class KeyValueDao extends AbstractDao<KeyValue, String> {

    public static final String TABLENAME = "KEY_VALUE";

    /**
     * Properties of entity KeyValue.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Key = new Property(0, String.class, "key", true, "KEY");
        public final static Property Value = new Property(1, String.class, "value", false, "VALUE");
        /**
         * The field updTime maps to the column UPDATE_TIME, so queries should use this Property
         * rather than spelling out the column name.
         */
        public final static Property UpdTime = new Property(2, long.class, "updTime", false, "UPDATE_TIME");
    }

    public KeyValueDao(DaoConfig config) {
        super(config);
    }

    public KeyValueDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"KEY_VALUE\" (" + //
                "\"KEY\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"VALUE\" TEXT ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"KEY_VALUE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, KeyValue entity) {
        // Clearing first means a null key or value that is left unbound goes in as SQL NULL
        // instead of the previous entity's value.
        stmt.clearBindings();
        String key = entity.getKey();
        // A null key stays unbound, so the insert fails on the NOT NULL primary key.
        if (key != null) {
            stmt.bindString(1, key);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(2, value);
        }
        stmt.bindLong(3, entity.getUpdTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, KeyValue entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public KeyValue readEntity(Cursor cursor, int offset) {
        KeyValue entity = new KeyValue();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, KeyValue entity, int offset) {
        // With offset 3, as when these columns follow three others in a join, KEY, VALUE and
        // UPDATE_TIME are read from cursor columns 3, 4 and 5.
        entity.setKey(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setValue(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // There is no null check because UPDATE_TIME is declared NOT NULL.
        entity.setUpdTime(cursor.getLong(offset + 2));
    }

    @Override
    protected final String updateKeyAfterInsert(KeyValue entity, long rowId) {
        // Ignores rowId, because the key is the entity's own string and not a SQLite row id.
        return entity.getKey();
    }

    @Override
    public String getKey(KeyValue entity) {
        return entity != null ? entity.getKey() : null;
    }

    @Override
    public boolean hasKey(KeyValue entity) {
        // Unlike getKey, this dereferences entity, so it needs a non-null argument.
        return entity.getKey() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
