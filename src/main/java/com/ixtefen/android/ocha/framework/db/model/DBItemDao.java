/*
 * Maps DBItem to and from the DBITEM table for greenDAO. Writes pass through bindValues and reads
 * through readEntity, with each Properties ordinal giving the column position, the bind index
 * minus one and the cursor offset. The key is the SQLite rowid, which updateKeyAfterInsert writes
 * back. attachEntity gives each attached item the DbSession that DBItem.getPrintingConfig queries
 * through.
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
 * DAO for table "DBITEM".
 */
public class DBItemDao extends AbstractDao<DBItem, Long> {

    public static final String TABLENAME = "DBITEM";

    /**
     * Properties of entity DBItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * _id is INTEGER PRIMARY KEY, so SQLite treats it as the rowid and assigns it when NULL is
         * inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ClientId = new Property(1, String.class, "clientId", false, "CLIENT_ID");
        public final static Property CategoryId = new Property(2, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property UnitCid = new Property(3, String.class, "unitCid", false, "UNIT_CID");
        public final static Property StockUnitId = new Property(4, String.class, "stockUnitId", false, "STOCK_UNIT_ID");
        public final static Property ItemType = new Property(5, int.class, "itemType", false, "ITEM_TYPE");
        public final static Property DeliveryType = new Property(6, int.class, "deliveryType", false, "DELIVERY_TYPE");
        public final static Property StockType = new Property(7, int.class, "stockType", false, "STOCK_TYPE");
        public final static Property Name = new Property(8, String.class, "name", false, "NAME");
        public final static Property Description = new Property(9, String.class, "description", false, "DESCRIPTION");
        public final static Property Sku = new Property(10, String.class, "sku", false, "SKU");
        public final static Property Status = new Property(11, int.class, "status", false, "STATUS");
        public final static Property Enabled = new Property(12, boolean.class, "enabled", false, "ENABLED");
        public final static Property Dirty = new Property(13, boolean.class, "dirty", false, "DIRTY");
        /**
         * Field updTime is stored in column UPDATE_TIME; raw SQL must use the column name.
         */
        public final static Property UpdTime = new Property(14, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(15, long.class, "addTime", false, "ADD_TIME");
        public final static Property ClientData = new Property(16, String.class, "clientData", false, "CLIENT_DATA");
        /**
         * Ordinal 17 is the last column, so a new field would take ordinal 18, a new column at the
         * end of createTable, bind index 19 and cursor position offset + 18.
         */
        public final static Property OptionData = new Property(17, String.class, "optionData", false, "OPTION_DATA");
    }

    /**
     * This constructor passes no session, so greenDAO's session field stays null and attachEntity
     * would hand items a null session, breaking getPrintingConfig.
     */
    public DBItemDao(DaoConfig config) {
        super(config);
    }

    /**
     * This constructor supplies the session that attachEntity casts to DbSession and stores in
     * each item.
     */
    public DBItemDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists adds IF NOT EXISTS, so a call on an existing table does nothing instead of
        // failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + //
                "\"CLIENT_ID\" TEXT ," + //
                "\"CATEGORY_ID\" TEXT ," + //
                "\"UNIT_CID\" TEXT ," + //
                "\"STOCK_UNIT_ID\" TEXT ," + //
                "\"ITEM_TYPE\" INTEGER NOT NULL ," + //
                "\"DELIVERY_TYPE\" INTEGER NOT NULL ," + //
                "\"STOCK_TYPE\" INTEGER NOT NULL ," + //
                "\"NAME\" TEXT ," + //
                "\"DESCRIPTION\" TEXT ," + //
                "\"SKU\" TEXT ," + //
                "\"STATUS\" INTEGER NOT NULL ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"DIRTY\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"CLIENT_DATA\" TEXT ," + //
                "\"OPTION_DATA\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists adds IF EXISTS, so dropping a table that is not there does not fail.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBITEM\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBItem entity) {
        // Compiled statements are reused across entities, so clearing resets every parameter to
        // NULL; each nullable field below is bound only when non-null and otherwise stays NULL.
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            // A null id leaves the rowid unbound, so SQLite picks the key on insert.
            stmt.bindLong(1, id);
        }
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(2, clientId);
        }
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(3, categoryId);
        }
        String unitCid = entity.getUnitCid();
        if (unitCid != null) {
            stmt.bindString(4, unitCid);
        }
        String stockUnitId = entity.getStockUnitId();
        if (stockUnitId != null) {
            stmt.bindString(5, stockUnitId);
        }
        // Int codes are bound as longs with no null check, so an unset code writes 0.
        stmt.bindLong(6, entity.getItemType());
        stmt.bindLong(7, entity.getDeliveryType());
        stmt.bindLong(8, entity.getStockType());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(9, name);
        }
        String description = entity.getDescription();
        if (description != null) {
            stmt.bindString(10, description);
        }
        String sku = entity.getSku();
        if (sku != null) {
            stmt.bindString(11, sku);
        }
        stmt.bindLong(12, entity.getStatus());
        // Flags become 1 or 0, and readEntity reads any non-zero value back as true.
        stmt.bindLong(13, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(14, entity.isDirty() ? 1L : 0L);
        stmt.bindLong(15, entity.getUpdTime());
        stmt.bindLong(16, entity.getAddTime());
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(17, clientData);
        }
        String optionData = entity.getOptionData();
        if (optionData != null) {
            stmt.bindString(18, optionData);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBItem entity) {
        // Wraps the platform statement so one binding routine serves both signatures.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key from column 0 relative to offset; NULL maps to null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBItem readEntity(Cursor cursor, int offset) {
        DBItem entity = new DBItem();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBItem entity, int offset) {
        // Reads in ordinal order from offset: with offset 5, id is column 5, name column 13 and
        // optionData column 22. NOT NULL integer columns are read without null checks.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClientId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCategoryId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUnitCid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setStockUnitId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setItemType(cursor.getInt(offset + 5));
        entity.setDeliveryType(cursor.getInt(offset + 6));
        entity.setStockType(cursor.getInt(offset + 7));
        entity.setName(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setDescription(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSku(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setStatus(cursor.getInt(offset + 11));
        entity.setEnabled(cursor.getShort(offset + 12) != 0);
        entity.setDirty(cursor.getShort(offset + 13) != 0);
        entity.setUpdTime(cursor.getLong(offset + 14));
        entity.setAddTime(cursor.getLong(offset + 15));
        entity.setClientData(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setOptionData(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
    }

    @Override
    protected final void attachEntity(DBItem entity) {
        // After the base call the session is stored so the item's getPrintingConfig can query; the
        // cast requires the DAO's session to be a DbSession.
        super.attachEntity(entity);
        entity.__setDaoSession((DbSession) session);
    }

    @Override
    protected final Long updateKeyAfterInsert(DBItem entity, long rowId) {
        // Writes the assigned rowid into the item, for example 12, so later update and delete
        // calls find that row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBItem entity) {
        // Null-safe, and null for an item not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DBItem entity) {
        // Dereferences entity, so a null argument throws.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // greenDAO's insertInTx and insertOrReplaceInTx pass this on as the flag that makes them
        // set keys and attach each item, which is what runs attachEntity for batch inserts.
        return true;
    }
}
