/*
 * Maps fee rows of the DBEXTRA_FEE table to ExtraFeeEntity objects for greenDAO, and back again.
 * Four things share one order of ten columns and must stay in step: the column list in
 * createTable, the Properties ordinals, the bindValues parameter indexes (ordinal plus one) and
 * the readEntity cursor offsets (offset plus ordinal). The key is the SQLite integer row id in
 * _id, which updateKeyAfterInsert copies back onto the entity after an insert. CLIENT_ID is an
 * ordinary nullable text column.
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
 * DAO for table "DBEXTRA_FEE".
 */
public class DBExtraFeeDao extends AbstractDao<ExtraFeeEntity, Long> {

    public static final String TABLENAME = "DBEXTRA_FEE";

    /**
     * Properties of entity ExtraFeeEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the key column; each ordinal equals the cursor offset used in readEntity
         * and is one less than the parameter index used in bindValues.
         */
        public final static Property RowId = new Property(0, Long.class, "id", true, "_id");
        public final static Property Id = new Property(1, String.class, "clientId", false, "CLIENT_ID"); // a surcharge is looked up by its client id
        public final static Property ServerId = new Property(2, long.class, "serverId", false, "SERVER_ID");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Value = new Property(5, String.class, "value", false, "VALUE");
        public final static Property Enabled = new Property(6, boolean.class, "enabled", false, "ENABLED");
        public final static Property UpdTime = new Property(7, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(8, long.class, "addTime", false, "ADD_TIME");
        public final static Property ClientData = new Property(9, String.class, "clientData", false, "CLIENT_DATA");
    }

    public DBExtraFeeDao(DaoConfig config) {
        super(config);
    }

    public DBExtraFeeDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing schema does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields (serverId, type, enabled, updTime, addTime) map to NOT NULL columns,
        // while the object fields map to nullable ones.
        db.execSQL("CREATE TABLE " + constraint + "\"DBEXTRA_FEE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + //
                "\"CLIENT_ID\" TEXT ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"TYPE\" INTEGER NOT NULL ," + //
                "\"NAME\" TEXT ," + //
                "\"VALUE\" TEXT ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"CLIENT_DATA\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBEXTRA_FEE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ExtraFeeEntity entity) {
        // Clearing first matters because the statement is reused: a parameter skipped below for a
        // null field must bind as NULL, not keep the value left from the previous entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // With no id the _id parameter stays NULL, and SQLite then assigns the next row id to the
        // INTEGER PRIMARY KEY column.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(2, clientId);
        }
        stmt.bindLong(3, entity.getServerId());
        stmt.bindLong(4, entity.getType());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(6, value);
        }
        // Booleans are stored as 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(7, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(8, entity.getUpdTime());
        stmt.bindLong(9, entity.getAddTime());
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(10, clientData);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ExtraFeeEntity entity) {
        // Wraps the raw Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL _id, which is why the key type is the boxed Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public ExtraFeeEntity readEntity(Cursor cursor, int offset) {
        ExtraFeeEntity entity = new ExtraFeeEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ExtraFeeEntity entity, int offset) {
        // Columns backed by primitive fields are read without isNull checks because the schema
        // declares them NOT NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClientId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setServerId(cursor.getLong(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setValue(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setEnabled(cursor.getShort(offset + 6) != 0);
        entity.setUpdTime(cursor.getLong(offset + 7));
        entity.setAddTime(cursor.getLong(offset + 8));
        entity.setClientData(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(ExtraFeeEntity entity, long rowId) {
        // Example: an insert that SQLite stores as row 42 sets the entity's id to 42 and returns
        // 42 as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ExtraFeeEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ExtraFeeEntity entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets the base DAO fill an existing instance in place through the
        // three-argument readEntity.
        return true;
    }
}
