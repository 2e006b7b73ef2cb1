/*
 * Maps CashDrawerSession objects to rows of the DBCASH_DRAWER_SESSION SQLite table through
 * greenDAO's AbstractDao, keyed by the string clientId. createTable and dropTable issue the DDL.
 * Four things follow the same twenty-column order: the Properties ordinals, the CREATE statement,
 * the bindValues positions and the readEntity offsets. A column added or moved must therefore
 * change in all four together. On write the base class hands bindValues a compiled statement; on
 * read it calls readKey and readEntity with the cursor index where this entity's columns begin.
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
 * DAO for table "DBCASH_DRAWER_SESSION".
 */
public class DBCashDrawerSessionDao extends AbstractDao<CashDrawerSession, String> {

    /**
     * Must match the table identifier quoted in createTable and dropTable.
     */
    public static final String TABLENAME = "DBCASH_DRAWER_SESSION";

    /**
     * Properties of entity CashDrawerSession.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run 0 to 19. Each equals the column's offset in readEntity, while bindValues
         * binds the same column at ordinal plus one because SQL parameters start at 1. For
         * example, Tips is ordinal 10, bound at 11 and read at offset + 10.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property Status = new Property(2, int.class, "status", false, "STATUS");
        /**
         * The column is spelled STARTIME here and in createTable, and ENDTIME on the next line.
         * Queries built from these properties use exactly these spellings.
         */
        public final static Property StartTime = new Property(3, long.class, "startTime", false, "STARTIME");
        public final static Property EndTime = new Property(4, long.class, "endTime", false, "ENDTIME");
        public final static Property StartUserId = new Property(5, long.class, "startUserId", false, "START_USER_ID");
        public final static Property EndUserId = new Property(6, long.class, "endUserId", false, "END_USER_ID");
        public final static Property StartCash = new Property(7, String.class, "startCash", false, "START_CASH");
        public final static Property ActualCash = new Property(8, String.class, "actualCash", false, "ACTUAL_CASH");
        public final static Property Refunds = new Property(9, String.class, "refunds", false, "REFUNDS");
        public final static Property Tips = new Property(10, String.class, "tips", false, "TIPS");
        public final static Property Sales = new Property(11, String.class, "sales", false, "SALES");
        public final static Property PayInOut = new Property(12, String.class, "payInOut", false, "PAY_IN_OUT");
        public final static Property AddTime = new Property(13, long.class, "addTime", false, "ADDTIME");
        public final static Property UpdTime = new Property(14, long.class, "updTime", false, "UPDATIME");
        public final static Property Extras = new Property(15, String.class, "extras", false, "EXTRAS");
        public final static Property ClientData = new Property(16, String.class, "clientData", false, "CLIENT_DATA");
        /**
         * The constant is named Valid but maps the entity property enabled and the ENABLED column,
         * which the entity exposes through isEnabled and setEnabled.
         */
        public final static Property Valid = new Property(17, boolean.class, "enabled", false, "ENABLED");
        /**
         * The column is IS_DIRTY here, not DIRTY as in DBCategoryDao.
         */
        public final static Property Dirty = new Property(18, boolean.class, "dirty", false, "IS_DIRTY");
        public final static Property SortOrder = new Property(19, long.class, "sortOrder", false, "SORT_ORDER");
    }

    public DBCashDrawerSessionDao(DaoConfig config) {
        super(config);
    }

    public DBCashDrawerSessionDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a call on a
        // database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBCASH_DRAWER_SESSION\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"STATUS\" INTEGER NOT NULL ," + //
                "\"STARTIME\" INTEGER NOT NULL ," + //
                "\"ENDTIME\" INTEGER NOT NULL ," + //
                "\"START_USER_ID\" INTEGER NOT NULL ," + //
                "\"END_USER_ID\" INTEGER NOT NULL ," + //
                "\"START_CASH\" TEXT ," + //
                "\"ACTUAL_CASH\" TEXT ," + //
                "\"REFUNDS\" TEXT ," + //
                "\"TIPS\" TEXT ," + //
                "\"SALES\" TEXT ," + //
                "\"PAY_IN_OUT\" TEXT ," + //
                "\"ADDTIME\" INTEGER NOT NULL ," + //
                "\"UPDATIME\" INTEGER NOT NULL ," + //
                "\"EXTRAS\" TEXT ," + //
                "\"CLIENT_DATA\" TEXT ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"IS_DIRTY\" INTEGER NOT NULL ," + //
                "\"SORT_ORDER\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes SQLite raise an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCASH_DRAWER_SESSION\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CashDrawerSession entity) {
        // The compiled statement is reused across entities, and null strings are skipped rather
        // than bound. Clearing first leaves every skipped parameter NULL instead of a value kept
        // from the previous entity.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        // A null clientId leaves parameter 1 NULL, which the NOT NULL primary key rejects, so
        // clientId must be set before insert.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
        stmt.bindLong(3, entity.getStatus());
        stmt.bindLong(4, entity.getStartTime());
        stmt.bindLong(5, entity.getEndTime());
        stmt.bindLong(6, entity.getStartUserId());
        stmt.bindLong(7, entity.getEndUserId());
        // The six string fields from startCash to payInOut map to nullable TEXT columns and are
        // bound only when non-null.
        String startCash = entity.getStartCash();
        if (startCash != null) {
            stmt.bindString(8, startCash);
        }
        String actualCash = entity.getActualCash();
        if (actualCash != null) {
            stmt.bindString(9, actualCash);
        }
        String refunds = entity.getRefunds();
        if (refunds != null) {
            stmt.bindString(10, refunds);
        }
        String tips = entity.getTips();
        if (tips != null) {
            stmt.bindString(11, tips);
        }
        String sales = entity.getSales();
        if (sales != null) {
            stmt.bindString(12, sales);
        }
        String payInOut = entity.getPayInOut();
        if (payInOut != null) {
            stmt.bindString(13, payInOut);
        }
        stmt.bindLong(14, entity.getAddTime());
        stmt.bindLong(15, entity.getUpdTime());
        String extras = entity.getExtras();
        if (extras != null) {
            stmt.bindString(16, extras);
        }
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(17, clientData);
        }
        // Booleans are stored as 1 or 0 in INTEGER NOT NULL columns; readEntity turns any non-zero
        // value back into true.
        stmt.bindLong(18, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(19, entity.isDirty() ? 1L : 0L);
        stmt.bindLong(20, entity.getSortOrder());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CashDrawerSession entity) {
        // Wraps the raw Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key sits at ordinal 0, so it is read at offset + 0; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CashDrawerSession readEntity(Cursor cursor, int offset) {
        // Builds an empty entity and fills it through the three-argument overload, so the field
        // mapping lives in one place.
        CashDrawerSession entity = new CashDrawerSession();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CashDrawerSession entity, int offset) {
        // offset is the cursor index of this entity's first column, and each field reads at offset
        // plus its Property ordinal. With offset 0, Sales comes from column 11.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setStatus(cursor.getInt(offset + 2));
        entity.setStartTime(cursor.getLong(offset + 3));
        entity.setEndTime(cursor.getLong(offset + 4));
        entity.setStartUserId(cursor.getLong(offset + 5));
        entity.setEndUserId(cursor.getLong(offset + 6));
        entity.setStartCash(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setActualCash(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setRefunds(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setTips(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSales(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setPayInOut(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setAddTime(cursor.getLong(offset + 13));
        entity.setUpdTime(cursor.getLong(offset + 14));
        entity.setExtras(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setClientData(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // getShort != 0 maps a stored 0 to false and any other value to true.
        entity.setEnabled(cursor.getShort(offset + 17) != 0);
        entity.setDirty(cursor.getShort(offset + 18) != 0);
        entity.setSortOrder(cursor.getLong(offset + 19));
    }

    @Override
    protected final String updateKeyAfterInsert(CashDrawerSession entity, long rowId) {
        // The key is the client-assigned string, so the SQLite rowId from the insert is ignored
        // and the existing clientId is returned unchanged.
        return entity.getClientId();
    }

    @Override
    public String getKey(CashDrawerSession entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(CashDrawerSession entity) {
        // Unlike getKey, this dereferences the entity, so a null entity throws
        // NullPointerException.
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells the base class that entities of this type can be changed after insert, as through
        // updateKeyAfterInsert.
        return true;
    }
}
