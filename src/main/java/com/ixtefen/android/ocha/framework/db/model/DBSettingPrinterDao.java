/*
 * Maps DBSettingPrinter objects to rows of DBSETTING_PRINTER for greenDAO's AbstractDao, which
 * calls these overrides when it inserts, updates, loads and keys entities. The Properties
 * ordinals, the column order in createTable, the 1-based bind indexes and the cursor offsets all
 * follow one sequence. Adding or moving a column means changing each of them together. The key is
 * the text clientId supplied by the caller, and inserting never changes it.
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
 * DAO for table "DBSETTING_PRINTER".
 */
public class DBSettingPrinterDao extends AbstractDao<DBSettingPrinter, String> {

    public static final String TABLENAME = "DBSETTING_PRINTER";

    /**
     * Properties of entity DBSettingPrinter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal n is bind index n+1 and cursor column offset+n. For example, Field has ordinal
         * 3, is bound at index 4 and is read from offset+3.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property PrinterCid = new Property(2, String.class, "printerCid", false, "PRINTER_CID");
        public final static Property Field = new Property(3, int.class, "field", false, "FIELD");
        public final static Property Value = new Property(4, String.class, "value", false, "VALUE");
        public final static Property Enabled = new Property(5, boolean.class, "enabled", false, "ENABLED");
        public final static Property Dirty = new Property(6, boolean.class, "dirty", false, "DIRTY");
        public final static Property UpdTime = new Property(7, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(8, long.class, "addTime", false, "ADD_TIME");
        public final static Property ClientData = new Property(9, String.class, "clientData", false, "CLIENT_DATA");
    }

    public DBSettingPrinterDao(DaoConfig config) {
        super(config);
    }

    public DBSettingPrinterDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBSETTING_PRINTER\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"PRINTER_CID\" TEXT ," + //
                "\"FIELD\" INTEGER NOT NULL ," + //
                "\"VALUE\" TEXT ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"DIRTY\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"CLIENT_DATA\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBSETTING_PRINTER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBSettingPrinter entity) {
        // Clearing comes first because the statement is reused across entities. A null string
        // below is simply not bound; without the clear it would keep the previous entity's value
        // instead of becoming NULL.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        if (clientId != null) {
            // A null clientId leaves the key parameter NULL, which the NOT NULL primary key
            // rejects on insert.
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
        String printerCid = entity.getPrinterCid();
        if (printerCid != null) {
            stmt.bindString(3, printerCid);
        }
        stmt.bindLong(4, entity.getField());
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(5, value);
        }
        // Booleans become 1 or 0 because the columns are INTEGER; readEntity turns them back.
        stmt.bindLong(6, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(7, entity.isDirty() ? 1L : 0L);
        stmt.bindLong(8, entity.getUpdTime());
        stmt.bindLong(9, entity.getAddTime());
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(10, clientData);
        }
    }

    /**
     * Wraps the Android statement so that both overloads share one binding routine.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, DBSettingPrinter entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset and maps SQL NULL to null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBSettingPrinter readEntity(Cursor cursor, int offset) {
        DBSettingPrinter entity = new DBSettingPrinter();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * offset is the index of this entity's first column in the cursor, so the same reader works
     * when these columns follow others in a wider result. With offset 0, ENABLED is column 5.
     */
    @Override
    public void readEntity(Cursor cursor, DBSettingPrinter entity, int offset) {
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setPrinterCid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setField(cursor.getInt(offset + 3));
        entity.setValue(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Any non-zero stored value, not just 1, reads as true.
        entity.setEnabled(cursor.getShort(offset + 5) != 0);
        entity.setDirty(cursor.getShort(offset + 6) != 0);
        entity.setUpdTime(cursor.getLong(offset + 7));
        entity.setAddTime(cursor.getLong(offset + 8));
        entity.setClientData(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    /**
     * The SQLite rowId is ignored because the key is the text clientId, which is already set on
     * the entity.
     */
    @Override
    protected final String updateKeyAfterInsert(DBSettingPrinter entity, long rowId) {
        return entity.getClientId();
    }

    @Override
    public String getKey(DBSettingPrinter entity) {
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(DBSettingPrinter entity) {
        // save() uses this check to choose between update and insert, so an entity with a null
        // clientId goes down the insert path.
        return entity.getClientId() != null;
    }

    /**
     * Returning true lets the base class write the key back through updateKeyAfterInsert and
     * attach the entity after an insert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
