/*
 * Maps DBModifierOptionData objects to rows of DBMODIFIER_OPTION_DATA through greenDAO's
 * AbstractDao, keyed by the String clientId. bindValues fills a statement's parameters from an
 * entity and readEntity fills an entity from a cursor row. Both follow the order of Properties and
 * createTable, with each bind index one more than the ordinal. The five String fields may be NULL;
 * the primitive fields are always bound and read directly, matching their NOT NULL columns. The
 * caller supplies the key, so SQLite's rowid is never used as the key.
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
 * DAO for table "DBMODIFIER_OPTION_DATA".
 */
public class DBModifierOptionDataDao extends AbstractDao<DBModifierOptionData, String> {

    public static final String TABLENAME = "DBMODIFIER_OPTION_DATA";

    /**
     * Properties of entity DBModifierOptionData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * ClientId is the only property flagged as primary key. Ordinals 0 to 10 double as the
         * offsets readEntity adds to its starting column.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property ModSetClientId = new Property(2, String.class, "modSetClientId", false, "MOD_SET_CLIENT_ID");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        /**
         * Price is a String property, so query conditions on it compare text rather than numbers.
         */
        public final static Property Price = new Property(4, String.class, "price", false, "PRICE");
        public final static Property Sequence = new Property(5, int.class, "sequence", false, "SEQUENCE");
        public final static Property Enabled = new Property(6, boolean.class, "enabled", false, "ENABLED");
        public final static Property Dirty = new Property(7, boolean.class, "dirty", false, "DIRTY");
        public final static Property UpdTime = new Property(8, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(9, long.class, "addTime", false, "ADD_TIME");
        public final static Property ClientData = new Property(10, String.class, "clientData", false, "CLIENT_DATA");
    }

    public DBModifierOptionDataDao(DaoConfig config) {
        super(config);
    }

    public DBModifierOptionDataDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // CLIENT_ID is TEXT, not INTEGER, so it is not a rowid alias: a null clientId violates NOT
        // NULL on insert instead of getting a generated key. PRICE is TEXT and may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBMODIFIER_OPTION_DATA\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"MOD_SET_CLIENT_ID\" TEXT ," + //
                "\"NAME\" TEXT ," + //
                "\"PRICE\" TEXT ," + //
                "\"SEQUENCE\" INTEGER NOT NULL ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"DIRTY\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"CLIENT_DATA\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBMODIFIER_OPTION_DATA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBModifierOptionData entity) {
        // Clears earlier bindings so that a null String field stays NULL instead of carrying over
        // the previous entity's value.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        // Primitive fields are bound without checks; a serverId never set is stored as 0.
        stmt.bindLong(2, entity.getServerId());
        String modSetClientId = entity.getModSetClientId();
        if (modSetClientId != null) {
            stmt.bindString(3, modSetClientId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        String price = entity.getPrice();
        if (price != null) {
            // A null price leaves parameter 5 NULL, and readEntity turns it back into null.
            stmt.bindString(5, price);
        }
        stmt.bindLong(6, entity.getSequence());
        // Booleans become 1L or 0L; for example, enabled=true binds 1 to parameter 7, and
        // dirty=false binds 0 to parameter 8.
        stmt.bindLong(7, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(8, entity.isDirty() ? 1L : 0L);
        stmt.bindLong(9, entity.getUpdTime());
        stmt.bindLong(10, entity.getAddTime());
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(11, clientData);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBModifierOptionData entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key from the first of this entity's columns, giving null for NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBModifierOptionData readEntity(Cursor cursor, int offset) {
        DBModifierOptionData entity = new DBModifierOptionData();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBModifierOptionData entity, int offset) {
        // Each field reads offset plus its ordinal. For example, with offset 0, PRICE comes from
        // column 4 and UPDATE_TIME from column 8.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        // There is no isNull check here, because SERVER_ID is declared NOT NULL.
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setModSetClientId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPrice(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setSequence(cursor.getInt(offset + 5));
        // Any non-zero stored value reads as true.
        entity.setEnabled(cursor.getShort(offset + 6) != 0);
        entity.setDirty(cursor.getShort(offset + 7) != 0);
        entity.setUpdTime(cursor.getLong(offset + 8));
        entity.setAddTime(cursor.getLong(offset + 9));
        entity.setClientData(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
    }

    @Override
    protected final String updateKeyAfterInsert(DBModifierOptionData entity, long rowId) {
        // rowId is ignored. The key is the caller-set clientId, returned unchanged and not written
        // to the entity.
        return entity.getClientId();
    }

    @Override
    public String getKey(DBModifierOptionData entity) {
        // Returns null both for a null entity and for one without a clientId.
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(DBModifierOptionData entity) {
        // Calls a method on entity directly, so the argument must be non-null.
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets the three-argument readEntity refill an existing instance in place.
        return true;
    }
}
