/*
 * Maps DBIngredientStockLogData to and from DBINGREDIENT_STOCK_LOG_DATA for greenDAO. Each
 * Properties ordinal is the column's position in createTable, its bind index minus one and its
 * cursor offset, so all three must change together. The key is the SQLite rowid: an entity
 * inserted with a null id gets one assigned, and updateKeyAfterInsert copies it back so later
 * updates and deletes find the row.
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
 * DAO for table "DBINGREDIENT_STOCK_LOG_DATA".
 */
public class DBIngredientStockLogDataDao extends AbstractDao<DBIngredientStockLogData, Long> {

    public static final String TABLENAME = "DBINGREDIENT_STOCK_LOG_DATA";

    /**
     * Properties of entity DBIngredientStockLogData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Column _id is INTEGER PRIMARY KEY, which in SQLite makes it the rowid itself.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClientId = new Property(1, String.class, "clientId", false, "CLIENT_ID");
        public final static Property IngredientCid = new Property(2, String.class, "ingredientCid", false, "INGREDIENT_CID");
        public final static Property Amount = new Property(3, String.class, "amount", false, "AMOUNT");
        public final static Property Type = new Property(4, int.class, "type", false, "TYPE");
        public final static Property Note = new Property(5, String.class, "note", false, "NOTE");
        public final static Property ServerTime = new Property(6, long.class, "serverTime", false, "SERVER_TIME");
        public final static Property Enabled = new Property(7, boolean.class, "enabled", false, "ENABLED");
        /**
         * Field updTime is stored in column UPDATE_TIME.
         */
        public final static Property UpdTime = new Property(8, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(9, long.class, "addTime", false, "ADD_TIME");
        public final static Property ClientData = new Property(10, String.class, "clientData", false, "CLIENT_DATA");
    }

    public DBIngredientStockLogDataDao(DaoConfig config) {
        super(config);
    }

    public DBIngredientStockLogDataDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so the call does not fail when the table is already
        // there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBINGREDIENT_STOCK_LOG_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + //
                "\"CLIENT_ID\" TEXT ," + //
                "\"INGREDIENT_CID\" TEXT ," + //
                "\"AMOUNT\" TEXT ," + //
                "\"TYPE\" INTEGER NOT NULL ," + //
                "\"NOTE\" TEXT ," + //
                "\"SERVER_TIME\" INTEGER NOT NULL ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"CLIENT_DATA\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBINGREDIENT_STOCK_LOG_DATA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBIngredientStockLogData entity) {
        // Statements are reused, so bindings are cleared first; each nullable field below is bound
        // only when present and must otherwise fall back to NULL, not to the last entity's value.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // Leaving a null id unbound inserts NULL into the rowid column, and SQLite then picks
            // the key, normally one above the current highest, such as 6 after 5.
            stmt.bindLong(1, id);
        }
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(2, clientId);
        }
        String ingredientCid = entity.getIngredientCid();
        if (ingredientCid != null) {
            stmt.bindString(3, ingredientCid);
        }
        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(4, amount);
        }
        // type is always bound, so an entity whose type was never set writes 0.
        stmt.bindLong(5, entity.getType());
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(6, note);
        }
        stmt.bindLong(7, entity.getServerTime());
        stmt.bindLong(8, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(9, entity.getUpdTime());
        stmt.bindLong(10, entity.getAddTime());
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(11, clientData);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBIngredientStockLogData entity) {
        // Delegates so the platform statement uses the same binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // A NULL key reads as null, matching an entity that was never inserted.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBIngredientStockLogData readEntity(Cursor cursor, int offset) {
        DBIngredientStockLogData entity = new DBIngredientStockLogData();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBIngredientStockLogData entity, int offset) {
        // Columns are read starting at offset: 0 for a plain table query, higher when they follow
        // another entity's columns in a joined cursor. With offset 2, id comes from column 2 and
        // clientData from column 12.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClientId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setIngredientCid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAmount(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setType(cursor.getInt(offset + 4));
        entity.setNote(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setServerTime(cursor.getLong(offset + 6));
        // Any non-zero stored value reads as enabled.
        entity.setEnabled(cursor.getShort(offset + 7) != 0);
        entity.setUpdTime(cursor.getLong(offset + 8));
        entity.setAddTime(cursor.getLong(offset + 9));
        entity.setClientData(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBIngredientStockLogData entity, long rowId) {
        // Copies the rowid SQLite assigned into the entity so it becomes its key; with rowId 7 the
        // entity's id is 7 afterwards.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBIngredientStockLogData entity) {
        // Returns null for a null entity or one that has no id yet.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DBIngredientStockLogData entity) {
        // A null entity throws here, since it is dereferenced.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // insertInTx and insertOrReplaceInTx in greenDAO read this to decide whether to set each
        // entity's key and attach it; true makes them call updateKeyAfterInsert.
        return true;
    }
}
