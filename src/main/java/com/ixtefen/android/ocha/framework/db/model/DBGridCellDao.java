/*
 * Translates DBGridCell objects to and from rows of DBGRID_CELL for greenDAO. The column list in
 * createTable, the Properties ordinals, the bindValues parameter indexes (ordinal plus one) and
 * the readEntity cursor offsets (offset plus ordinal) follow one order of eleven columns and must
 * change together. The key is the text CLIENT_ID chosen by the caller, so after an insert the
 * SQLite row id is ignored and the entity's own client id is returned.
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
 * DAO for table "DBGRID_CELL".
 */
public class DBGridCellDao extends AbstractDao<DBGridCell, String> {

    public static final String TABLENAME = "DBGRID_CELL";

    /**
     * Properties of entity DBGridCell.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fifth constructor argument, true, marks CLIENT_ID as the primary key property.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        /**
         * Queries built from these properties, such as PageId.eq(...) in DBGridPage.getCells, use
         * the column name given as the last argument.
         */
        public final static Property Sequence = new Property(2, Integer.class, "sequence", false, "SEQUENCE");
        public final static Property PageId = new Property(3, String.class, "pageId", false, "PAGE_ID");
        public final static Property ItemId = new Property(4, String.class, "itemId", false, "ITEM_ID");
        public final static Property ItemType = new Property(5, Integer.class, "itemType", false, "ITEM_TYPE");
        public final static Property UpdTime = new Property(6, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(7, long.class, "addTime", false, "ADD_TIME");
        public final static Property ClientData = new Property(8, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property Enabled = new Property(9, boolean.class, "enabled", false, "ENABLED");
        public final static Property Dirty = new Property(10, boolean.class, "dirty", false, "DIRTY");
    }

    public DBGridCellDao(DaoConfig config) {
        super(config);
    }

    public DBGridCellDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists false this is empty, and creating a table that already exists then
        // fails.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Integer and String fields become nullable columns; long and boolean fields become NOT
        // NULL columns.
        db.execSQL("CREATE TABLE " + constraint + "\"DBGRID_CELL\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"SEQUENCE\" INTEGER ," + //
                "\"PAGE_ID\" TEXT ," + //
                "\"ITEM_ID\" TEXT ," + //
                "\"ITEM_TYPE\" INTEGER ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"CLIENT_DATA\" TEXT ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"DIRTY\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBGRID_CELL\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBGridCell entity) {
        // Needed because the compiled statement is reused: fields skipped below for null must bind
        // as NULL, not keep the previous entity's value.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        // A null client id leaves parameter 1 NULL, which the NOT NULL primary key rejects on
        // insert.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
        Integer sequence = entity.getSequence();
        if (sequence != null) {
            // Integer values bind through bindLong, so a sequence of 3 is stored as 3 and a null
            // sequence as NULL.
            stmt.bindLong(3, sequence);
        }
        String pageId = entity.getPageId();
        if (pageId != null) {
            stmt.bindString(4, pageId);
        }
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(5, itemId);
        }
        Integer itemType = entity.getItemType();
        if (itemType != null) {
            stmt.bindLong(6, itemType);
        }
        stmt.bindLong(7, entity.getUpdTime());
        stmt.bindLong(8, entity.getAddTime());
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(9, clientData);
        }
        // Flags are stored as 1 or 0.
        stmt.bindLong(10, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(11, entity.isDirty() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBGridCell entity) {
        // Adapts the Android statement to the DatabaseStatement overload so the binding code lives
        // in one place.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at offset plus zero because CLIENT_ID is the first column.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBGridCell readEntity(Cursor cursor, int offset) {
        DBGridCell entity = new DBGridCell();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBGridCell entity, int offset) {
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        // isNull is checked first because getInt would turn a NULL into 0, losing the difference
        // between no sequence and a sequence of 0.
        entity.setSequence(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        entity.setPageId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setItemId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setItemType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setUpdTime(cursor.getLong(offset + 6));
        entity.setAddTime(cursor.getLong(offset + 7));
        entity.setClientData(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Any non-zero stored value reads as true.
        entity.setEnabled(cursor.getShort(offset + 9) != 0);
        entity.setDirty(cursor.getShort(offset + 10) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(DBGridCell entity, long rowId) {
        // rowId is not used: the text key was already bound, so the key stays the entity's client
        // id.
        return entity.getClientId();
    }

    @Override
    public String getKey(DBGridCell entity) {
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(DBGridCell entity) {
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base DAO to refresh an existing DBGridCell through the three-argument
        // readEntity.
        return true;
    }
}
