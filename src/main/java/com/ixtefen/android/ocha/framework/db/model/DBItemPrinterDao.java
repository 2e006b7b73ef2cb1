/*
 * Maps ItemSyncEntity objects to the DBITEM_PRINTER table for greenDAO, pairing an item client id
 * with a printer client id under a string client-id key. Properties, the CREATE TABLE text,
 * bindValues and readEntity all list the nine columns in the same order. Statement parameters are
 * the property index plus 1, and cursor columns are the read offset plus the index. Only the three
 * text columns besides the key can be NULL.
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
 * DAO for table "DBITEM_PRINTER".
 */
public class DBItemPrinterDao extends AbstractDao<ItemSyncEntity, String> {

    public static final String TABLENAME = "DBITEM_PRINTER";

    /**
     * Properties of entity ItemSyncEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Index 0 with the true flag is the primary key. For example, PrinterCid at index 3 is
         * bound as parameter 4 and read from offset + 3.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property ItemCid = new Property(2, String.class, "itemCid", false, "ITEM_CID");
        public final static Property PrinterCid = new Property(3, String.class, "printerCid", false, "PRINTER_CID");
        public final static Property Enabled = new Property(4, boolean.class, "enabled", false, "ENABLED");
        public final static Property Dirty = new Property(5, boolean.class, "dirty", false, "DIRTY");
        /**
         * The updTime field maps to the column UPDATE_TIME, which raw SQL must use.
         */
        public final static Property UpdTime = new Property(6, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(7, long.class, "addTime", false, "ADD_TIME");
        public final static Property ClientData = new Property(8, String.class, "clientData", false, "CLIENT_DATA");
    }

    public DBItemPrinterDao(DaoConfig config) {
        super(config);
    }

    public DBItemPrinterDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists is a no-op instead of an
        // error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // String fields get nullable TEXT and primitive fields get NOT NULL INTEGER, with booleans
        // stored as 0 or 1.
        db.execSQL("CREATE TABLE " + constraint + "\"DBITEM_PRINTER\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"ITEM_CID\" TEXT ," + //
                "\"PRINTER_CID\" TEXT ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"DIRTY\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"CLIENT_DATA\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBITEM_PRINTER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ItemSyncEntity entity) {
        // Clearing prevents a reused statement from keeping the previous entity's values in
        // parameters left unbound for null fields.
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
        String printerCid = entity.getPrinterCid();
        if (printerCid != null) {
            stmt.bindString(4, printerCid);
        }
        // Booleans are written as 1 or 0 and read back as true for any non-zero value.
        stmt.bindLong(5, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(6, entity.isDirty() ? 1L : 0L);
        stmt.bindLong(7, entity.getUpdTime());
        stmt.bindLong(8, entity.getAddTime());
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(9, clientData);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, ItemSyncEntity entity) {
        // Wraps the Android statement so both overloads share the one binding routine above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset + 0, giving null for a NULL value.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public ItemSyncEntity readEntity(Cursor cursor, int offset) {
        ItemSyncEntity entity = new ItemSyncEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ItemSyncEntity entity, int offset) {
        // With offset 5, the client id is column 5 and the client data is column 13; nullable text
        // columns are checked with isNull first.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setItemCid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPrinterCid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEnabled(cursor.getShort(offset + 4) != 0);
        entity.setDirty(cursor.getShort(offset + 5) != 0);
        entity.setUpdTime(cursor.getLong(offset + 6));
        entity.setAddTime(cursor.getLong(offset + 7));
        entity.setClientData(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
    }

    @Override
    protected final String updateKeyAfterInsert(ItemSyncEntity entity, long rowId) {
        // The key is the client's string, so the SQLite row id is ignored and the entity is left
        // as it was.
        return entity.getClientId();
    }

    @Override
    public String getKey(ItemSyncEntity entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(ItemSyncEntity entity) {
        // Dereferences the entity, so a null entity throws NullPointerException, unlike getKey.
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
