/*
 * Maps HostLoginTokenEntity objects to rows of the DBHOST_LOGIN_TOKEN table for greenDAO.
 * createTable and dropTable manage the schema. bindValues copies the id, the token, the device id
 * and the two times into statement parameters 1 to 5, and the readEntity methods copy cursor
 * columns back in the same order, starting at the given offset. The id is a SQLite row id: an
 * entity inserted with a null id gets the id the database assigns, which updateKeyAfterInsert
 * writes back.
 */
package com.ixtefen.android.ocha.framework.db.model.host;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;
import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.StandardDatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import com.ixtefen.android.ocha.framework.db.model.DbSession;

/**
 * DAO for table "DBHOST_LOGIN_TOKEN".
 */
public class DBHostLoginTokenDao extends AbstractDao<HostLoginTokenEntity, Long> {

    public static final String TABLENAME = "DBHOST_LOGIN_TOKEN";

    /**
     * Properties of entity HostLoginTokenEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The column is _id, not ID; ordinal 0 matches cursor offset plus 0 and bind parameter 1.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Token = new Property(1, String.class, "token", false, "TOKEN");
        public final static Property DeviceId = new Property(2, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property CreateTime = new Property(3, long.class, "createTime", false, "CREATE_TIME");
        public final static Property ExpireTime = new Property(4, long.class, "expireTime", false, "EXPIRE_TIME");
    }

    public DBHostLoginTokenDao(DaoConfig config) {
        super(config);
    }

    public DBHostLoginTokenDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Declaring _id as INTEGER PRIMARY KEY makes it the row id, so SQLite picks a value when
        // none is bound, usually one above the largest existing id.
        db.execSQL("CREATE TABLE " + constraint + "\"DBHOST_LOGIN_TOKEN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY ," + //
                "\"TOKEN\" TEXT ," + //
                "\"DEVICE_ID\" INTEGER NOT NULL ," + //
                "\"CREATE_TIME\" INTEGER NOT NULL ," + //
                "\"EXPIRE_TIME\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBHOST_LOGIN_TOKEN\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HostLoginTokenEntity entity) {
        // Clearing first means a null id or token that is left unbound goes in as NULL, not as a
        // value left over from the last entity.
        stmt.clearBindings();
        Long id = entity.getId();
        // A null id stays unbound, which lets SQLite assign the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String token = entity.getToken();
        if (token != null) {
            stmt.bindString(2, token);
        }
        // These three columns are NOT NULL and come from primitive getters, so they are always
        // bound, as 0 if never set.
        stmt.bindLong(3, entity.getDeviceId());
        stmt.bindLong(4, entity.getCreateTime());
        stmt.bindLong(5, entity.getExpireTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HostLoginTokenEntity entity) {
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public HostLoginTokenEntity readEntity(Cursor cursor, int offset) {
        HostLoginTokenEntity entity = new HostLoginTokenEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HostLoginTokenEntity entity, int offset) {
        // With offset 2, the id, token, deviceId, createTime and expireTime come from cursor
        // columns 2 to 6.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setToken(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setDeviceId(cursor.getLong(offset + 2));
        entity.setCreateTime(cursor.getLong(offset + 3));
        entity.setExpireTime(cursor.getLong(offset + 4));
    }

    @Override
    protected final Long updateKeyAfterInsert(HostLoginTokenEntity entity, long rowId) {
        // Writes the new row id into the entity, so getId returns it after the insert; for
        // example, rowId 7 sets the id to 7 and returns 7.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HostLoginTokenEntity entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(HostLoginTokenEntity entity) {
        // Dereferences entity, so it needs a non-null argument, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
