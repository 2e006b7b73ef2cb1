/*
 * Maps DBItemIngredientData records to the DBITEM_INGREDIENT_DATA SQLite table for greenDAO. The
 * Properties list names each column and its index, createTable and dropTable manage the schema,
 * bindValues copies fields into a prepared statement, and readEntity copies a cursor row back. All
 * four repeat the same column order. Statement parameters count from 1 and cursor columns count
 * from the given offset, so a change to any column must be made in every place. Keys are the
 * client's string id, so no SQLite row id is written back into the entity.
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
 * DAO for table "DBITEM_INGREDIENT_DATA".
 */
public class DBItemIngredientDataDao extends AbstractDao<DBItemIngredientData, String> {

    public static final String TABLENAME = "DBITEM_INGREDIENT_DATA";

    /**
     * Properties of entity DBItemIngredientData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 with the true flag marks the primary key. Each index equals the cursor column
         * offset used by readEntity and is one less than the bind parameter in bindValues. For
         * example, StockType at 4 is bound as parameter 5 and read from offset + 4.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property ItemCid = new Property(2, String.class, "itemCid", false, "ITEM_CID");
        public final static Property IngredientCid = new Property(3, String.class, "ingredientCid", false, "INGREDIENT_CID");
        public final static Property StockType = new Property(4, int.class, "stockType", false, "STOCK_TYPE");
        public final static Property ObjectCid = new Property(5, String.class, "objectCid", false, "OBJECT_CID");
        public final static Property ObjectType = new Property(6, int.class, "objectType", false, "OBJECT_TYPE");
        public final static Property AmountConsume = new Property(7, String.class, "amountConsume", false, "AMOUNT_CONSUME");
        public final static Property IngredientUnitCid = new Property(8, String.class, "ingredientUnitCid", false, "INGREDIENT_UNIT_CID");
        public final static Property Enabled = new Property(9, boolean.class, "enabled", false, "ENABLED");
        public final static Property Dirty = new Property(10, boolean.class, "dirty", false, "DIRTY");
        public final static Property Unsynced = new Property(11, boolean.class, "unsynced", false, "UNSYNCED");
        /**
         * The Java name updTime maps to the column UPDATE_TIME, so queries built from this
         * Property use the right column while raw SQL must spell it out.
         */
        public final static Property UpdTime = new Property(12, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(13, long.class, "addTime", false, "ADD_TIME");
        public final static Property ClientData = new Property(14, String.class, "clientData", false, "CLIENT_DATA");
    }

    public DBItemIngredientDataDao(DaoConfig config) {
        super(config);
    }

    /**
     * Passes the session on to the greenDAO base class; the single-argument constructor above
     * works without one.
     */
    public DBItemIngredientDataDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Primitive fields get NOT NULL INTEGER columns because they always carry a value, while
        // String fields get nullable TEXT. Booleans are stored as INTEGER 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"DBITEM_INGREDIENT_DATA\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"ITEM_CID\" TEXT ," + //
                "\"INGREDIENT_CID\" TEXT ," + //
                "\"STOCK_TYPE\" INTEGER NOT NULL ," + //
                "\"OBJECT_CID\" TEXT ," + //
                "\"OBJECT_TYPE\" INTEGER NOT NULL ," + //
                "\"AMOUNT_CONSUME\" TEXT ," + //
                "\"INGREDIENT_UNIT_CID\" TEXT ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"DIRTY\" INTEGER NOT NULL ," + //
                "\"UNSYNCED\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"CLIENT_DATA\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, SQLite raises an error when the table is missing.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBITEM_INGREDIENT_DATA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBItemIngredientData entity) {
        // Clearing first matters because null fields are skipped below. A parameter left unbound
        // is NULL in SQLite, whereas a value kept from the previous entity on a reused statement
        // would otherwise be written instead.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        // A null client id leaves parameter 1 NULL, which the NOT NULL primary key rejects on
        // insert.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
        String itemCid = entity.getItemCid();
        if (itemCid != null) {
            stmt.bindString(3, itemCid);
        }
        String ingredientCid = entity.getIngredientCid();
        if (ingredientCid != null) {
            stmt.bindString(4, ingredientCid);
        }
        stmt.bindLong(5, entity.getStockType());
        String objectCid = entity.getObjectCid();
        if (objectCid != null) {
            stmt.bindString(6, objectCid);
        }
        stmt.bindLong(7, entity.getObjectType());
        String amountConsume = entity.getAmountConsume();
        if (amountConsume != null) {
            stmt.bindString(8, amountConsume);
        }
        String ingredientUnitCid = entity.getIngredientUnitCid();
        if (ingredientUnitCid != null) {
            stmt.bindString(9, ingredientUnitCid);
        }
        // The three flags become 1 or 0; readEntity turns any non-zero value back into true.
        stmt.bindLong(10, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(11, entity.isDirty() ? 1L : 0L);
        stmt.bindLong(12, entity.isUnsynced() ? 1L : 0L);
        stmt.bindLong(13, entity.getUpdTime());
        stmt.bindLong(14, entity.getAddTime());
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(15, clientData);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBItemIngredientData entity) {
        // Wraps the Android statement so both overloads share the one binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, returning null when the stored value is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBItemIngredientData readEntity(Cursor cursor, int offset) {
        DBItemIngredientData entity = new DBItemIngredientData();
        // Delegates to the filling overload so a single routine decides how every column is read.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBItemIngredientData entity, int offset) {
        // The offset shifts every column. With offset 3, the client id comes from column 3 and the
        // add time from column 16.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // NOT NULL columns are read directly. The nullable TEXT columns are checked with isNull
        // first, so a NULL yields null rather than a converted value.
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setItemCid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIngredientCid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStockType(cursor.getInt(offset + 4));
        entity.setObjectCid(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setObjectType(cursor.getInt(offset + 6));
        entity.setAmountConsume(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIngredientUnitCid(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // getShort(...) != 0 turns the stored 0 or 1 back into a boolean.
        entity.setEnabled(cursor.getShort(offset + 9) != 0);
        entity.setDirty(cursor.getShort(offset + 10) != 0);
        entity.setUnsynced(cursor.getShort(offset + 11) != 0);
        entity.setUpdTime(cursor.getLong(offset + 12));
        entity.setAddTime(cursor.getLong(offset + 13));
        entity.setClientData(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected final String updateKeyAfterInsert(DBItemIngredientData entity, long rowId) {
        // The key is a client-supplied string, so the SQLite row id is ignored and the entity is
        // left unchanged.
        return entity.getClientId();
    }

    @Override
    public String getKey(DBItemIngredientData entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(DBItemIngredientData entity) {
        // Unlike getKey, this dereferences the entity, so a null entity throws
        // NullPointerException.
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returns true; every field has a setter, which the filling readEntity overload relies on.
        return true;
    }
}
