/*
 * Maps DBPrintLog objects to rows of the DBPRINT_LOG SQLite table for greenDAO's AbstractDao,
 * keyed by the string clientId. createTable and dropTable manage the schema, bindValues writes an
 * entity into a prepared statement for insert or update, and readKey and the readEntity overloads
 * turn a cursor row back into an entity. The Properties ordinals, the column order in createTable,
 * the bind indexes (ordinal plus one) and the cursor offsets (offset plus ordinal) all follow the
 * same thirteen-column order. A column that is added or moved must be changed in all four places.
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
 * DAO for table "DBPRINT_LOG".
 */
public class DBPrintLogDao extends AbstractDao<DBPrintLog, String> {

    public static final String TABLENAME = "DBPRINT_LOG";

    /**
     * Properties of entity DBPrintLog.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property ObjectCid = new Property(2, String.class, "objectCid", false, "OBJECT_CID");
        public final static Property ObjectRefCid = new Property(3, String.class, "objectRefCid", false, "OBJECT_REF_CID");
        public final static Property ObjectType = new Property(4, int.class, "objectType", false, "OBJECT_TYPE");
        public final static Property PrinterId = new Property(5, String.class, "printerId", false, "PRINTER_ID");
        public final static Property PrintTime = new Property(6, long.class, "printTime", false, "PRINT_TIME");
        public final static Property PrintingCount = new Property(7, int.class, "printingCount", false, "PRINTING_COUNT");
        public final static Property ClientData = new Property(8, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property Enabled = new Property(9, boolean.class, "enabled", false, "ENABLED");
        /**
         * The field updTime maps to the UPDATE_TIME column, so queries built from this Property
         * use that column name.
         */
        public final static Property UpdTime = new Property(10, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(11, long.class, "addTime", false, "ADD_TIME");
        public final static Property Dirty = new Property(12, boolean.class, "dirty", false, "DIRTY");
    }

    public DBPrintLogDao(DaoConfig config) {
        super(config);
    }

    public DBPrintLogDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS and does
        // nothing on an existing table. When it is false, SQLite raises an error if the table
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBPRINT_LOG\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"OBJECT_CID\" TEXT ," + //
                "\"OBJECT_REF_CID\" TEXT ," + //
                "\"OBJECT_TYPE\" INTEGER NOT NULL ," + //
                "\"PRINTER_ID\" TEXT ," + //
                "\"PRINT_TIME\" INTEGER NOT NULL ," + //
                "\"PRINTING_COUNT\" INTEGER NOT NULL ," + //
                "\"CLIENT_DATA\" TEXT ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"DIRTY\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, dropping a missing table does nothing instead of raising an
        // SQLite error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBPRINT_LOG\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBPrintLog entity) {
        // Statements are reused between rows, so old values are cleared first. A null string is
        // then left unbound and is written as NULL.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        // A null clientId leaves parameter 1 NULL, which the NOT NULL primary key rejects when the
        // row is written.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
        String objectCid = entity.getObjectCid();
        if (objectCid != null) {
            stmt.bindString(3, objectCid);
        }
        String objectRefCid = entity.getObjectRefCid();
        if (objectRefCid != null) {
            stmt.bindString(4, objectRefCid);
        }
        stmt.bindLong(5, entity.getObjectType());
        String printerId = entity.getPrinterId();
        if (printerId != null) {
            stmt.bindString(6, printerId);
        }
        stmt.bindLong(7, entity.getPrintTime());
        stmt.bindLong(8, entity.getPrintingCount());
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(9, clientData);
        }
        // Booleans become 1L or 0L, and int fields such as objectType are widened to long by
        // bindLong.
        stmt.bindLong(10, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(11, entity.getUpdTime());
        stmt.bindLong(12, entity.getAddTime());
        stmt.bindLong(13, entity.isDirty() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBPrintLog entity) {
        // Wraps the platform statement so that both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor: 0 for a plain query, and
        // larger when columns of several tables share one cursor. The key is at offset + 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBPrintLog readEntity(Cursor cursor, int offset) {
        DBPrintLog entity = new DBPrintLog();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBPrintLog entity, int offset) {
        // Nullable TEXT columns are checked with isNull so that NULL becomes null, while NOT NULL
        // numeric columns are read directly. For example, with offset 3, clientId comes from
        // column 3 and dirty from column 15.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setObjectCid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setObjectRefCid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setObjectType(cursor.getInt(offset + 4));
        entity.setPrinterId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPrintTime(cursor.getLong(offset + 6));
        entity.setPrintingCount(cursor.getInt(offset + 7));
        entity.setClientData(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Any nonzero stored value reads as true, matching the 1 or 0 written by bindValues.
        entity.setEnabled(cursor.getShort(offset + 9) != 0);
        entity.setUpdTime(cursor.getLong(offset + 10));
        entity.setAddTime(cursor.getLong(offset + 11));
        entity.setDirty(cursor.getShort(offset + 12) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(DBPrintLog entity, long rowId) {
        // The key is the caller-supplied clientId, so the SQLite rowId is ignored and the entity
        // is left unchanged.
        return entity.getClientId();
    }

    @Override
    public String getKey(DBPrintLog entity) {
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(DBPrintLog entity) {
        // Unlike getKey, this reads from entity without a null check, so entity must not be null.
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always reports the entity as updateable to the base DAO.
        return true;
    }
}
