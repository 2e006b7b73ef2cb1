/*
 * Maps CashDrawerFlow objects to and from the DBCASH_DRAWER_FLOW table for greenDAO's AbstractDao,
 * keyed by the text clientId. createTable and dropTable manage the schema, bindValues copies
 * getters into statement parameters, and the readEntity pair copy cursor columns back through
 * setters. Several column names do not follow the field names (sessionClientId is
 * DRAWER_SESSION_ID, startTime is STARTIME, dirty is IS_DIRTY), so queries should go through the
 * Properties constants. Property ordinal n, bind position n+1 and cursor column offset+n must stay
 * aligned in all four places whenever columns change.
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
 * DAO for table "DBCASH_DRAWER_FLOW".
 */
public class DBCashDrawerFlowDao extends AbstractDao<CashDrawerFlow, String> {

    public static final String TABLENAME = "DBCASH_DRAWER_FLOW";

    /**
     * Properties of entity CashDrawerFlow.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        /**
         * The field sessionClientId lives in column DRAWER_SESSION_ID; raw SQL must use the column
         * name.
         */
        public final static Property SessionClientId = new Property(2, String.class, "sessionClientId", false, "DRAWER_SESSION_ID");
        public final static Property RelatedOrderClientId = new Property(3, String.class, "relatedOrderClientId", false, "RELATED_ORDER_CLIENT_ID");
        public final static Property UserId = new Property(4, long.class, "userId", false, "USER_ID");
        public final static Property FlowType = new Property(5, int.class, "flowType", false, "FLOW_TYPE");
        public final static Property Amount = new Property(6, String.class, "amount", false, "AMOUNT");
        public final static Property Note = new Property(7, String.class, "note", false, "NOTE");
        /**
         * These four time columns are spelled STARTIME, ADDTIME, UPDATIME and CLIENTIME, unlike
         * ADD_TIME and UPDATE_TIME in the cart tables, so SQL cannot reuse column names across
         * these tables.
         */
        public final static Property StartTime = new Property(8, long.class, "startTime", false, "STARTIME");
        public final static Property AddTime = new Property(9, long.class, "addTime", false, "ADDTIME");
        public final static Property UpdTime = new Property(10, long.class, "updTime", false, "UPDATIME");
        public final static Property ClientTime = new Property(11, long.class, "clientTime", false, "CLIENTIME");
        public final static Property Extras = new Property(12, String.class, "extras", false, "EXTRAS");
        public final static Property ClientData = new Property(13, String.class, "clientData", false, "CLIENT_DATA");
        /**
         * The constant is named Valid but maps the field enabled and the ENABLED column, so query
         * code refers to that column as Properties.Valid.
         */
        public final static Property Valid = new Property(14, boolean.class, "enabled", false, "ENABLED");
        /**
         * Stored under IS_DIRTY, not DIRTY as in the cart tables.
         */
        public final static Property Dirty = new Property(15, boolean.class, "dirty", false, "IS_DIRTY");
        /**
         * Rows with equal sortOrder, e.g. two at 0, have no defined order between them when sorted
         * on this column alone.
         */
        public final static Property SortOrder = new Property(16, long.class, "sortOrder", false, "SORT_ORDER");
    }

    public DBCashDrawerFlowDao(DaoConfig config) {
        super(config);
    }

    public DBCashDrawerFlowDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone; with false, an existing table
        // makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every long, int and boolean column is NOT NULL to match the primitive values the
        // entity's getters return; text columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCASH_DRAWER_FLOW\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"DRAWER_SESSION_ID\" TEXT ," + //
                "\"RELATED_ORDER_CLIENT_ID\" TEXT ," + //
                "\"USER_ID\" INTEGER NOT NULL ," + //
                "\"FLOW_TYPE\" INTEGER NOT NULL ," + //
                "\"AMOUNT\" TEXT ," + //
                "\"NOTE\" TEXT ," + //
                "\"STARTIME\" INTEGER NOT NULL ," + //
                "\"ADDTIME\" INTEGER NOT NULL ," + //
                "\"UPDATIME\" INTEGER NOT NULL ," + //
                "\"CLIENTIME\" INTEGER NOT NULL ," + //
                "\"EXTRAS\" TEXT ," + //
                "\"CLIENT_DATA\" TEXT ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"IS_DIRTY\" INTEGER NOT NULL ," + //
                "\"SORT_ORDER\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops the table with all its rows; ifExists false makes a missing table an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCASH_DRAWER_FLOW\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CashDrawerFlow entity) {
        // Clearing first ensures that each skipped null string leaves its parameter NULL rather
        // than a value from an earlier use of the same statement.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        // A null clientId leaves parameter 1 NULL, which the NOT NULL primary key rejects on
        // insert.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
        String sessionClientId = entity.getSessionClientId();
        if (sessionClientId != null) {
            stmt.bindString(3, sessionClientId);
        }
        String relatedOrderClientId = entity.getRelatedOrderClientId();
        if (relatedOrderClientId != null) {
            stmt.bindString(4, relatedOrderClientId);
        }
        stmt.bindLong(5, entity.getUserId());
        // flowType is an int widened to long for binding and read back with getInt, so any int
        // value round-trips unchanged.
        stmt.bindLong(6, entity.getFlowType());
        String amount = entity.getAmount();
        // Amount is kept as text, so SQL ordering on it compares characters, e.g. "100" sorts
        // before "20".
        if (amount != null) {
            stmt.bindString(7, amount);
        }
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(8, note);
        }
        stmt.bindLong(9, entity.getStartTime());
        stmt.bindLong(10, entity.getAddTime());
        stmt.bindLong(11, entity.getUpdTime());
        stmt.bindLong(12, entity.getClientTime());
        String extras = entity.getExtras();
        if (extras != null) {
            stmt.bindString(13, extras);
        }
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(14, clientData);
        }
        // isEnabled feeds the ENABLED column, the one behind Properties.Valid; both booleans are
        // stored as 1 or 0.
        stmt.bindLong(15, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(16, entity.isDirty() ? 1L : 0L);
        // sortOrder is parameter 17, the last one, matching ordinal 16.
        stmt.bindLong(17, entity.getSortOrder());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CashDrawerFlow entity) {
        // Wraps the platform SQLiteStatement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads only the key column at offset, giving null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CashDrawerFlow readEntity(Cursor cursor, int offset) {
        CashDrawerFlow entity = new CashDrawerFlow();
        // offset is where this entity's columns start in the row, so table column k is read at
        // offset+k; with offset 0, AMOUNT (ordinal 6) is cursor column 6.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CashDrawerFlow entity, int offset) {
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setSessionClientId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRelatedOrderClientId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUserId(cursor.getLong(offset + 4));
        // FLOW_TYPE is read with getInt to match the int field.
        entity.setFlowType(cursor.getInt(offset + 5));
        entity.setAmount(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setNote(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setStartTime(cursor.getLong(offset + 8));
        entity.setAddTime(cursor.getLong(offset + 9));
        entity.setUpdTime(cursor.getLong(offset + 10));
        entity.setClientTime(cursor.getLong(offset + 11));
        entity.setExtras(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setClientData(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // Columns 14 and 15 hold ENABLED and IS_DIRTY; any nonzero value becomes true.
        entity.setEnabled(cursor.getShort(offset + 14) != 0);
        entity.setDirty(cursor.getShort(offset + 15) != 0);
        entity.setSortOrder(cursor.getLong(offset + 16));
    }

    @Override
    protected final String updateKeyAfterInsert(CashDrawerFlow entity, long rowId) {
        // The text clientId is the key, so the SQLite rowId from the insert is ignored and the
        // entity's own key is returned.
        return entity.getClientId();
    }

    @Override
    public String getKey(CashDrawerFlow entity) {
        // Gives null for a null entity instead of dereferencing it.
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(CashDrawerFlow entity) {
        // A null clientId means the entity has no key yet; this call expects a non-null entity.
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
