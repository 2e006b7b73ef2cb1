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
 * DAO for table "DBMEMBER_ACCOUNT".
 */
public class DBMemberAccountDao extends AbstractDao<MemberAccount, Long> {

    public static final String TABLENAME = "DBMEMBER_ACCOUNT";

    /**
     * Properties of entity MemberAccount.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ServerId = new Property(0, Long.class, "serverId", true, "SERVER_ID");
        public final static Property AccountId = new Property(1, String.class, "accountId", false, "ACCOUNT_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Phone = new Property(3, String.class, "phone", false, "PHONE");
        public final static Property Points = new Property(4, Long.class, "points", false, "POINTS");
        public final static Property Enabled = new Property(5, boolean.class, "enabled", false, "ENABLED");
        public final static Property UpdTime = new Property(6, Long.class, "updTime", false, "UPDATE_TIME");
        public final static Property Data = new Property(7, String.class, "data", false, "DATA");
    }

    public DBMemberAccountDao(DaoConfig config) {
        super(config);
    }

    public DBMemberAccountDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBMEMBER_ACCOUNT\" (" + //
                "\"SERVER_ID\" INTEGER PRIMARY KEY ," + //
                "\"ACCOUNT_ID\" TEXT ," + //
                "\"NAME\" TEXT ," + //
                "\"PHONE\" TEXT ," + //
                "\"POINTS\" INTEGER ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER ," + //
                "\"DATA\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBMEMBER_ACCOUNT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, MemberAccount entity) {
        stmt.clearBindings();
        Long serverId = entity.getServerId();
        if (serverId != null) {
            stmt.bindLong(1, serverId);
        }
        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(2, accountId);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(4, phone);
        }
        Long points = entity.getPoints();
        if (points != null) {
            stmt.bindLong(5, points);
        }
        stmt.bindLong(6, entity.isEnabled() ? 1L : 0L);
        Long updTime = entity.getUpdTime();
        if (updTime != null) {
            stmt.bindLong(7, updTime);
        }
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(8, data);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, MemberAccount entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public MemberAccount readEntity(Cursor cursor, int offset) {
        MemberAccount entity = new MemberAccount();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, MemberAccount entity, int offset) {
        entity.setServerId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAccountId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setPhone(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPoints(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setEnabled(cursor.getShort(offset + 5) != 0);
        entity.setUpdTime(cursor.isNull(offset + 6) ? null : cursor.getLong(offset + 6));
        entity.setData(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(MemberAccount entity, long rowId) {
        entity.setServerId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(MemberAccount entity) {
        return entity != null ? entity.getServerId() : null;
    }

    @Override
    public boolean hasKey(MemberAccount entity) {
        return entity.getServerId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
