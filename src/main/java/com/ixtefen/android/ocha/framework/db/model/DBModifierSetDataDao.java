/*
 * Maps DBModifierSetData objects to rows of the DBMODIFIER_SET_DATA SQLite table through
 * greenDAO's AbstractDao, keyed by the String client id. The Properties class, the CREATE TABLE
 * statement, bindValues and readEntity all list the same thirteen columns in the same order. A
 * column's Property ordinal is therefore its cursor index past the offset and one less than its
 * bind index, so a change to one of the four must be mirrored in the other three. Booleans are
 * stored as INTEGER 0 or 1, and only the NAME and CLIENT_DATA columns may hold NULL.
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
 * DAO for table "DBMODIFIER_SET_DATA".
 */
public class DBModifierSetDataDao extends AbstractDao<DBModifierSetData, String> {

    /**
     * Same name as the quoted literal in createTable and dropTable, which spell it out rather than
     * read this constant.
     */
    public static final String TABLENAME = "DBMODIFIER_SET_DATA";

    /**
     * Properties of entity DBModifierSetData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks the primary key, and only ClientId sets it, so rows are
         * identified by this string alone.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property AllowMultipleQuantity = new Property(3, boolean.class, "allowMultipleQuantity", false, "ALLOW_MULTIPLE_QUANTITY");
        public final static Property MaxQuantity = new Property(4, int.class, "maxQuantity", false, "MAX_QUANTITY");
        public final static Property MinQuantity = new Property(5, int.class, "minQuantity", false, "MIN_QUANTITY");
        public final static Property Sequence = new Property(6, int.class, "sequence", false, "SEQUENCE");
        public final static Property StockType = new Property(7, int.class, "stockType", false, "STOCK_TYPE");
        public final static Property Enabled = new Property(8, boolean.class, "enabled", false, "ENABLED");
        public final static Property Dirty = new Property(9, boolean.class, "dirty", false, "DIRTY");
        /**
         * The field is updTime but the column is UPDATE_TIME; queries built from this Property use
         * the column name.
         */
        public final static Property UpdTime = new Property(10, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(11, long.class, "addTime", false, "ADD_TIME");
        public final static Property ClientData = new Property(12, String.class, "clientData", false, "CLIENT_DATA");
    }

    public DBModifierSetDataDao(DaoConfig config) {
        super(config);
    }

    public DBModifierSetDataDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing instead of raising an SQL
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order fixes the positions used by bindValues and readEntity; primitive
        // fields get NOT NULL, while NAME and CLIENT_DATA accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBMODIFIER_SET_DATA\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"NAME\" TEXT ," + //
                "\"ALLOW_MULTIPLE_QUANTITY\" INTEGER NOT NULL ," + //
                "\"MAX_QUANTITY\" INTEGER NOT NULL ," + //
                "\"MIN_QUANTITY\" INTEGER NOT NULL ," + //
                "\"SEQUENCE\" INTEGER NOT NULL ," + //
                "\"STOCK_TYPE\" INTEGER NOT NULL ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"DIRTY\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"CLIENT_DATA\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBMODIFIER_SET_DATA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBModifierSetData entity) {
        // Clearing first matters because a null String below is skipped rather than bound; without
        // the clear, a reused statement would keep the previous entity's value in that slot
        // instead of NULL.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        if (clientId != null) {
            // Bind indexes are one-based, so ordinal 0 binds at 1. A null client id leaves slot 1
            // as NULL, which the NOT NULL primary key rejects, so the id must be set before
            // insert.
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // Booleans become 1L or 0L to fit the INTEGER column; readEntity turns any nonzero value
        // back into true.
        stmt.bindLong(4, entity.isAllowMultipleQuantity() ? 1L : 0L);
        stmt.bindLong(5, entity.getMaxQuantity());
        stmt.bindLong(6, entity.getMinQuantity());
        stmt.bindLong(7, entity.getSequence());
        stmt.bindLong(8, entity.getStockType());
        stmt.bindLong(9, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(10, entity.isDirty() ? 1L : 0L);
        stmt.bindLong(11, entity.getUpdTime());
        stmt.bindLong(12, entity.getAddTime());
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(13, clientData);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBModifierSetData entity) {
        // Wraps the raw Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor, nonzero when the row sits
        // inside a wider result; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBModifierSetData readEntity(Cursor cursor, int offset) {
        DBModifierSetData entity = new DBModifierSetData();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBModifierSetData entity, int offset) {
        // The cursor index is offset plus the Property ordinal; for example, with offset 3 the
        // NAME column (ordinal 2) is read at index 5. Only the nullable TEXT columns are
        // null-checked, and the NOT NULL columns are read directly.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Any nonzero stored value, not only 1, reads back as true.
        entity.setAllowMultipleQuantity(cursor.getShort(offset + 3) != 0);
        entity.setMaxQuantity(cursor.getInt(offset + 4));
        entity.setMinQuantity(cursor.getInt(offset + 5));
        entity.setSequence(cursor.getInt(offset + 6));
        entity.setStockType(cursor.getInt(offset + 7));
        entity.setEnabled(cursor.getShort(offset + 8) != 0);
        entity.setDirty(cursor.getShort(offset + 9) != 0);
        entity.setUpdTime(cursor.getLong(offset + 10));
        entity.setAddTime(cursor.getLong(offset + 11));
        entity.setClientData(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected final String updateKeyAfterInsert(DBModifierSetData entity, long rowId) {
        // The key is the caller-chosen string, so the SQLite rowId is ignored and the entity is
        // left unchanged.
        return entity.getClientId();
    }

    @Override
    public String getKey(DBModifierSetData entity) {
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(DBModifierSetData entity) {
        // Unlike getKey, this reads from entity without a null check, so callers must pass a
        // non-null entity.
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
