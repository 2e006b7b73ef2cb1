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
 * DAO for table "DBRECEIPT".
 */
public class DBReceiptDao extends AbstractDao<DBReceipt, String> {

    public static final String TABLENAME = "DBRECEIPT";

    /**
     * Properties of entity DBReceipt.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property Enabled = new Property(2, boolean.class, "enabled", false, "ENABLED");
        public final static Property Dirty = new Property(3, boolean.class, "dirty", false, "DIRTY");
        public final static Property UpdTime = new Property(4, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(5, long.class, "addTime", false, "ADD_TIME");
    }

    public DBReceiptDao(DaoConfig config) {
        super(config);
    }

    public DBReceiptDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBRECEIPT\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"DIRTY\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBRECEIPT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBReceipt entity) {
        stmt.clearBindings();
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
        stmt.bindLong(3, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(4, entity.isDirty() ? 1L : 0L);
        stmt.bindLong(5, entity.getUpdTime());
        stmt.bindLong(6, entity.getAddTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBReceipt entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBReceipt readEntity(Cursor cursor, int offset) {
        DBReceipt entity = new DBReceipt();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBReceipt entity, int offset) {
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setEnabled(cursor.getShort(offset + 2) != 0);
        entity.setDirty(cursor.getShort(offset + 3) != 0);
        entity.setUpdTime(cursor.getLong(offset + 4));
        entity.setAddTime(cursor.getLong(offset + 5));
    }

    @Override
    protected final String updateKeyAfterInsert(DBReceipt entity, long rowId) {
        return entity.getClientId();
    }

    @Override
    public String getKey(DBReceipt entity) {
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(DBReceipt entity) {
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
