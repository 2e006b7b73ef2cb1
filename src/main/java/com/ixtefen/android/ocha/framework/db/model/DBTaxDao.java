/*
 * Maps DBTax objects to the DBTAX SQLite table for greenDAO's AbstractDao, keyed by a Long in the
 * _id column rather than by clientId. Properties, the createTable column list, bindValues and
 * readEntity share one order in which ordinal n is bound at parameter n + 1 and read at cursor
 * offset + n. For example, percent has ordinal 4, so it is bound at parameter 5 and read at offset
 * + 4. On insert, an entity with a null id lets SQLite pick the row id, which updateKeyAfterInsert
 * then copies back into the entity.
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
 * DAO for table "DBTAX".
 */
public class DBTaxDao extends AbstractDao<DBTax, Long> {

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "DBTAX";

    /**
     * Properties of entity DBTax.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * These constants are lower-case, unlike those of the other DAOs here, so queries refer to
         * names such as Properties.percent; _id is the only primary key.
         */
        public final static Property id = new Property(0, Long.class, "id", true, "_id");
        public final static Property clientId = new Property(1, String.class, "clientId", false, "CLIENT_ID");
        public final static Property serverId = new Property(2, long.class, "serverId", false, "SERVER_ID");
        public final static Property name = new Property(3, String.class, "name", false, "NAME");
        public final static Property percent = new Property(4, String.class, "percent", false, "PERCENT");
        public final static Property isActive = new Property(5, boolean.class, "isActive", false, "IS_ACTIVE");
        public final static Property pricingMode = new Property(6, int.class, "pricingMode", false, "PRICING_MODE");
        public final static Property taxType = new Property(7, int.class, "taxType", false, "TAX_TYPE");
        public final static Property enabled = new Property(8, boolean.class, "enabled", false, "ENABLED");
        public final static Property dirty = new Property(9, boolean.class, "dirty", false, "DIRTY");
        /**
         * Field updTime is stored in column UPDATE_TIME.
         */
        public final static Property updTime = new Property(10, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property addTime = new Property(11, long.class, "addTime", false, "ADD_TIME");
        public final static Property clientData = new Property(12, String.class, "clientData", false, "CLIENT_DATA");
    }

    public DBTaxDao(DaoConfig config) {
        super(config);
    }

    public DBTaxDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is INTEGER PRIMARY KEY, so SQLite fills it with a new row id whenever it is inserted
        // as NULL. CLIENT_ID carries the UNIQUE constraint that backs @Unique on the entity.
        db.execSQL("CREATE TABLE " + constraint + "\"DBTAX\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + //
                "\"CLIENT_ID\" TEXT UNIQUE ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"NAME\" TEXT ," + //
                "\"PERCENT\" TEXT ," + //
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + //
                "\"PRICING_MODE\" INTEGER NOT NULL ," + //
                "\"TAX_TYPE\" INTEGER NOT NULL ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"DIRTY\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"CLIENT_DATA\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // ifExists true makes dropping a missing table a no-op, and false makes it an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBTAX\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBTax entity) {
        // Clearing prevents a reused statement from keeping old values in parameters this entity
        // leaves unbound, such as a null id or name.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound and so is inserted as NULL, which is how a new row gets an id
        // assigned by SQLite.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(2, clientId);
        }
        stmt.bindLong(3, entity.getServerId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        String percent = entity.getPercent();
        if (percent != null) {
            stmt.bindString(5, percent);
        }
        // Booleans are written as 1 or 0.
        stmt.bindLong(6, entity.getIsActive() ? 1L : 0L);
        stmt.bindLong(7, entity.getPricingMode());
        stmt.bindLong(8, entity.getTaxType());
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
    protected final void bindValues(SQLiteStatement stmt, DBTax entity) {
        // Wraps the raw Android statement so the same binding code runs for both statement types.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the _id column at offset + 0, returning null only if that column is NULL in the
        // row.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public DBTax readEntity(Cursor cursor, int offset) {
        DBTax entity = new DBTax();
        // Shares the field mapping with the refresh overload below.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBTax entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClientId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setServerId(cursor.getLong(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPercent(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Any nonzero stored value counts as true.
        entity.setIsActive(cursor.getShort(offset + 5) != 0);
        entity.setPricingMode(cursor.getInt(offset + 6));
        entity.setTaxType(cursor.getInt(offset + 7));
        entity.setEnabled(cursor.getShort(offset + 8) != 0);
        entity.setDirty(cursor.getShort(offset + 9) != 0);
        entity.setUpdTime(cursor.getLong(offset + 10));
        entity.setAddTime(cursor.getLong(offset + 11));
        entity.setClientData(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    @Override
    protected final Long updateKeyAfterInsert(DBTax entity, long rowId) {
        // Copies the row id SQLite assigned, for example 42, into the entity so later updates and
        // deletes find the same row, and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DBTax entity) {
        // Returns null both for a null entity and for an unsaved one with no id.
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(DBTax entity) {
        // Expects a non-null entity, and false means the object has not been given a row id yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class update and refresh existing DBTAX rows.
        return true;
    }
}
