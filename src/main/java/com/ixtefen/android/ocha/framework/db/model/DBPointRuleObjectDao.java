/*
 * Maps DBPointRuleObject objects to the DBPOINT_RULE_OBJECT table through greenDAO's AbstractDao,
 * keyed by the String client id. The eight Properties, the CREATE TABLE columns, bindValues and
 * readEntity share one order, so ordinal n is read at cursor offset + n and bound at index n + 1;
 * changing one of them means changing all four. Booleans are stored as INTEGER 0 or 1, and only
 * OBJECT_ID and DATA may be NULL.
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
 * DAO for table "DBPOINT_RULE_OBJECT".
 */
public class DBPointRuleObjectDao extends AbstractDao<DBPointRuleObject, String> {

    public static final String TABLENAME = "DBPOINT_RULE_OBJECT";

    /**
     * Properties of entity DBPointRuleObject.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary-key Property, so each row is identified by its client id string.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property ObjectId = new Property(2, String.class, "objectId", false, "OBJECT_ID");
        public final static Property ObjectType = new Property(3, int.class, "objectType", false, "OBJECT_TYPE");
        public final static Property Enabled = new Property(4, boolean.class, "enabled", false, "ENABLED");
        /**
         * The field is updTime but the column is UPDATE_TIME; queries built from this Property use
         * the column name.
         */
        public final static Property UpdTime = new Property(5, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(6, long.class, "addTime", false, "ADD_TIME");
        public final static Property Data = new Property(7, String.class, "data", false, "DATA");
    }

    public DBPointRuleObjectDao(DaoConfig config) {
        super(config);
    }

    public DBPointRuleObjectDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so it does
        // nothing when the table already exists instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order fixes the positions in bindValues and readEntity; primitive fields are
        // NOT NULL, while OBJECT_ID and DATA accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBPOINT_RULE_OBJECT\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"OBJECT_ID\" TEXT ," + //
                "\"OBJECT_TYPE\" INTEGER NOT NULL ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"DATA\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBPOINT_RULE_OBJECT\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBPointRuleObject entity) {
        // Clearing is what makes a skipped null OBJECT_ID or DATA bind as NULL instead of keeping
        // the previous entity's value on a reused statement.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        if (clientId != null) {
            // A null client id leaves slot 1 NULL, which the NOT NULL primary key rejects, so the
            // id must be set before insert.
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(3, objectId);
        }
        stmt.bindLong(4, entity.getObjectType());
        // The boolean is written as 1L or 0L to fit the INTEGER column.
        stmt.bindLong(5, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(6, entity.getUpdTime());
        stmt.bindLong(7, entity.getAddTime());
        String data = entity.getData();
        if (data != null) {
            stmt.bindString(8, data);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBPointRuleObject entity) {
        // Wraps the raw Android statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this table's columns start in the cursor; the key is the first of them.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBPointRuleObject readEntity(Cursor cursor, int offset) {
        DBPointRuleObject entity = new DBPointRuleObject();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBPointRuleObject entity, int offset) {
        // Cursor index is offset plus ordinal; for example, with offset 4, OBJECT_TYPE (ordinal 3)
        // is read at index 7. Only the nullable TEXT columns are null-checked.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setObjectId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setObjectType(cursor.getInt(offset + 3));
        // Any nonzero stored value reads back as true.
        entity.setEnabled(cursor.getShort(offset + 4) != 0);
        entity.setUpdTime(cursor.getLong(offset + 5));
        entity.setAddTime(cursor.getLong(offset + 6));
        entity.setData(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
    }

    @Override
    protected final String updateKeyAfterInsert(DBPointRuleObject entity, long rowId) {
        // The key is the caller-chosen string, so the SQLite rowId is ignored and the entity is
        // left as it was.
        return entity.getClientId();
    }

    @Override
    public String getKey(DBPointRuleObject entity) {
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(DBPointRuleObject entity) {
        // Reads from entity without a null check, so a non-null entity is required.
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
