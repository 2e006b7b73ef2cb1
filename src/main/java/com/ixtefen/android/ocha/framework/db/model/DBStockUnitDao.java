/*
 * Maps DBStockUnit objects to rows of DBSTOCK_UNIT for greenDAO's AbstractDao, keyed by the
 * caller-supplied text clientId. The ten columns follow one order in Properties, createTable,
 * bindValues and readEntity, so a schema change must touch all four in step. Inserting never
 * alters the key; the SQLite row id is discarded.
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
 * DAO for table "DBSTOCK_UNIT".
 */
public class DBStockUnitDao extends AbstractDao<DBStockUnit, String> {

    public static final String TABLENAME = "DBSTOCK_UNIT";

    /**
     * Properties of entity DBStockUnit.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n maps to bind index n+1 and cursor column offset+n. For example,
         * IngredientUsage has ordinal 4, bind index 5 and cursor offset+4.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property ItemUsage = new Property(3, long.class, "itemUsage", false, "ITEM_USAGE");
        public final static Property IngredientUsage = new Property(4, long.class, "ingredientUsage", false, "INGREDIENT_USAGE");
        public final static Property Enabled = new Property(5, boolean.class, "enabled", false, "ENABLED");
        public final static Property Dirty = new Property(6, boolean.class, "dirty", false, "DIRTY");
        public final static Property UpdTime = new Property(7, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(8, long.class, "addTime", false, "ADD_TIME");
        public final static Property ClientData = new Property(9, String.class, "clientData", false, "CLIENT_DATA");
    }

    public DBStockUnitDao(DaoConfig config) {
        super(config);
    }

    public DBStockUnitDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Adds IF NOT EXISTS when requested, so repeated creation on an existing table is a no-op
        // rather than an error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBSTOCK_UNIT\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"NAME\" TEXT ," + //
                "\"ITEM_USAGE\" INTEGER NOT NULL ," + //
                "\"INGREDIENT_USAGE\" INTEGER NOT NULL ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"DIRTY\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"CLIENT_DATA\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBSTOCK_UNIT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBStockUnit entity) {
        // The statement is reused, so clearing ensures that a null name or clientData becomes NULL
        // rather than the prior unit's value.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        if (clientId != null) {
            // A null clientId leaves the key NULL, which the NOT NULL primary key refuses on
            // insert.
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // The primitive long fields are always bound, so their NOT NULL columns are always
        // satisfied.
        stmt.bindLong(4, entity.getItemUsage());
        stmt.bindLong(5, entity.getIngredientUsage());
        // Booleans are stored as 1 or 0.
        stmt.bindLong(6, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(7, entity.isDirty() ? 1L : 0L);
        stmt.bindLong(8, entity.getUpdTime());
        stmt.bindLong(9, entity.getAddTime());
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(10, clientData);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBStockUnit entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset and maps SQL NULL to null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBStockUnit readEntity(Cursor cursor, int offset) {
        DBStockUnit entity = new DBStockUnit();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * offset is the first column of this entity in the cursor. With offset 0, ITEM_USAGE is column
     * 3 and DIRTY is column 6.
     */
    @Override
    public void readEntity(Cursor cursor, DBStockUnit entity, int offset) {
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setItemUsage(cursor.getLong(offset + 3));
        entity.setIngredientUsage(cursor.getLong(offset + 4));
        // Any non-zero stored value reads as true.
        entity.setEnabled(cursor.getShort(offset + 5) != 0);
        entity.setDirty(cursor.getShort(offset + 6) != 0);
        entity.setUpdTime(cursor.getLong(offset + 7));
        entity.setAddTime(cursor.getLong(offset + 8));
        entity.setClientData(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /**
     * rowId is ignored because the text clientId is the key and is already on the entity.
     */
    @Override
    protected final String updateKeyAfterInsert(DBStockUnit entity, long rowId) {
        return entity.getClientId();
    }

    @Override
    public String getKey(DBStockUnit entity) {
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(DBStockUnit entity) {
        // save() relies on this check: with a non-null clientId it updates, otherwise it inserts.
        return entity.getClientId() != null;
    }

    /**
     * Returning true lets the base class run updateKeyAfterInsert and attach the entity after an
     * insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
