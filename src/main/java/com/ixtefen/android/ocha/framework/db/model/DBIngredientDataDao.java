/*
 * Maps DBIngredientData objects to and from DBINGREDIENT_DATA rows for greenDAO. It also gives
 * each entity it manages the session needed for update, getStock and getStockUnit. The column list
 * in createTable, the Properties ordinals, the bindValues parameter indexes (ordinal plus one) and
 * the readEntity cursor offsets (offset plus ordinal) follow one order of thirteen columns, ending
 * with ACTIVE, and must change together. The key is the text CLIENT_ID set by the caller; inserts
 * do not change it.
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
 * DAO for table "DBINGREDIENT_DATA".
 */
public class DBIngredientDataDao extends AbstractDao<DBIngredientData, String> {

    public static final String TABLENAME = "DBINGREDIENT_DATA";

    /**
     * Properties of entity DBIngredientData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * Holds the key of a DBStockUnit row, which DBIngredientData.getStockUnit loads.
         */
        public final static Property StockUnitId = new Property(3, String.class, "stockUnitId", false, "STOCK_UNIT_ID");
        public final static Property ItemCid = new Property(4, String.class, "itemCid", false, "ITEM_CID");
        public final static Property SortOrder = new Property(5, int.class, "sortOrder", false, "SORT_ORDER");
        public final static Property Enabled = new Property(6, boolean.class, "enabled", false, "ENABLED");
        public final static Property Dirty = new Property(7, boolean.class, "dirty", false, "DIRTY");
        public final static Property Unsynced = new Property(8, boolean.class, "unsynced", false, "UNSYNCED");
        public final static Property UpdTime = new Property(9, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(10, long.class, "addTime", false, "ADD_TIME");
        public final static Property ClientData = new Property(11, String.class, "clientData", false, "CLIENT_DATA");
        /**
         * ACTIVE is the last column, so ordinal 12 maps to parameter 13 and to cursor offset plus
         * 12.
         */
        public final static Property Active = new Property(12, boolean.class, "active", false, "ACTIVE");
    }

    public DBIngredientDataDao(DaoConfig config) {
        super(config);
    }

    public DBIngredientDataDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so creating a table that already exists then fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every primitive field maps to a NOT NULL column; only NAME, STOCK_UNIT_ID, ITEM_CID and
        // CLIENT_DATA may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBINGREDIENT_DATA\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"NAME\" TEXT ," + //
                "\"STOCK_UNIT_ID\" TEXT ," + //
                "\"ITEM_CID\" TEXT ," + //
                "\"SORT_ORDER\" INTEGER NOT NULL ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"DIRTY\" INTEGER NOT NULL ," + //
                "\"UNSYNCED\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"CLIENT_DATA\" TEXT ," + //
                "\"ACTIVE\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBINGREDIENT_DATA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBIngredientData entity) {
        // Clearing matters because the statement is reused: a null text field skipped below must
        // bind as NULL rather than keep the previous entity's value.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        if (clientId != null) {
            // With a null client id, parameter 1 stays NULL and the NOT NULL primary key makes the
            // insert fail.
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String stockUnitId = entity.getStockUnitId();
        if (stockUnitId != null) {
            stmt.bindString(4, stockUnitId);
        }
        String itemCid = entity.getItemCid();
        if (itemCid != null) {
            stmt.bindString(5, itemCid);
        }
        // sortOrder is a primitive int and is bound on every call, with 0 stored for an unset
        // value.
        stmt.bindLong(6, entity.getSortOrder());
        // The four flags are stored as 1 or 0.
        stmt.bindLong(7, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(8, entity.isDirty() ? 1L : 0L);
        stmt.bindLong(9, entity.isUnsynced() ? 1L : 0L);
        stmt.bindLong(10, entity.getUpdTime());
        stmt.bindLong(11, entity.getAddTime());
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(12, clientData);
        }
        // Index 13 is ACTIVE, the final column in createTable.
        stmt.bindLong(13, entity.isActive() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBIngredientData entity) {
        // Wraps the Android statement so both bindValues overloads share the code above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // CLIENT_ID is the first column, hence offset plus zero.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBIngredientData readEntity(Cursor cursor, int offset) {
        DBIngredientData entity = new DBIngredientData();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBIngredientData entity, int offset) {
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // A NULL unit id reads as null, which makes getStockUnit return null.
        entity.setStockUnitId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setItemCid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // NOT NULL columns are read without isNull checks.
        entity.setSortOrder(cursor.getInt(offset + 5));
        entity.setEnabled(cursor.getShort(offset + 6) != 0);
        entity.setDirty(cursor.getShort(offset + 7) != 0);
        entity.setUnsynced(cursor.getShort(offset + 8) != 0);
        entity.setUpdTime(cursor.getLong(offset + 9));
        entity.setAddTime(cursor.getLong(offset + 10));
        entity.setClientData(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        // Any non-zero value reads as true.
        entity.setActive(cursor.getShort(offset + 12) != 0);
    }

    @Override
    protected final void attachEntity(DBIngredientData entity) {
        // The base attach runs first; then the entity gets the session so update, getStock and
        // getStockUnit can reach the database.
        super.attachEntity(entity);
        entity.__setDaoSession((DbSession) session);
    }

    @Override
    protected final String updateKeyAfterInsert(DBIngredientData entity, long rowId) {
        // rowId is ignored because the text key was bound before the insert and remains the key.
        return entity.getClientId();
    }

    @Override
    public String getKey(DBIngredientData entity) {
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(DBIngredientData entity) {
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows in-place refresh of existing entities through the three-argument readEntity.
        return true;
    }
}
