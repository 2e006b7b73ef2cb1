/*
 * Maps StaffEntity objects to rows of DBSTAFF for greenDAO, keyed by a nullable Long serverId
 * stored in an INTEGER PRIMARY KEY column. Here clientId is an ordinary nullable text column, not
 * the key. The thirteen columns keep one order across Properties, createTable, bindValues and
 * readEntity, so ordinal n is bind index n+1 and cursor column offset+n. After an insert, the row
 * id SQLite assigns is written back into serverId.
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
 * DAO for table "DBSTAFF".
 */
public class DBStaffDao extends AbstractDao<StaffEntity, Long> {

    public static final String TABLENAME = "DBSTAFF";

    /**
     * Properties of entity StaffEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Marked as the primary key (fourth argument true), which is why getKey, hasKey and
         * updateKeyAfterInsert all work through serverId.
         */
        public final static Property ServerId = new Property(0, Long.class, "serverId", true, "SERVER_ID");
        public final static Property ClientId = new Property(1, String.class, "clientId", false, "CLIENT_ID");
        public final static Property UserName = new Property(2, String.class, "userName", false, "USER_NAME");
        public final static Property FullName = new Property(3, String.class, "fullName", false, "FULL_NAME");
        public final static Property ContactNumber = new Property(4, String.class, "contactNumber", false, "CONTACT_NUMBER");
        public final static Property StaffRole = new Property(5, int.class, "staffRole", false, "STAFF_ROLE");
        /**
         * pwdMd5, salt and finalPwdHash are stored exactly as given in nullable TEXT columns. This
         * DAO does no hashing or conversion of them.
         */
        public final static Property PwdMd5 = new Property(6, String.class, "pwdMd5", false, "PWD_MD5");
        public final static Property Salt = new Property(7, String.class, "salt", false, "SALT");
        public final static Property FinalPwdHash = new Property(8, String.class, "finalPwdHash", false, "FINAL_PWD_HASH");
        public final static Property Enabled = new Property(9, boolean.class, "enabled", false, "ENABLED");
        public final static Property UpdTime = new Property(10, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(11, long.class, "addTime", false, "ADD_TIME");
        public final static Property ClientData = new Property(12, String.class, "clientData", false, "CLIENT_DATA");
    }

    public DBStaffDao(DaoConfig config) {
        super(config);
    }

    public DBStaffDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating the table again on an existing database does nothing
        // instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // SERVER_ID INTEGER PRIMARY KEY aliases the SQLite rowid, so a NULL there gets a generated
        // id on insert.
        db.execSQL("CREATE TABLE " + constraint + "\"DBSTAFF\" (" + //
                "\"SERVER_ID\" INTEGER PRIMARY KEY ," + //
                "\"CLIENT_ID\" TEXT ," + //
                "\"USER_NAME\" TEXT ," + //
                "\"FULL_NAME\" TEXT ," + //
                "\"CONTACT_NUMBER\" TEXT ," + //
                "\"STAFF_ROLE\" INTEGER NOT NULL ," + //
                "\"PWD_MD5\" TEXT ," + //
                "\"SALT\" TEXT ," + //
                "\"FINAL_PWD_HASH\" TEXT ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"CLIENT_DATA\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBSTAFF\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, StaffEntity entity) {
        // Cleared because the statement is reused. Each null string below then stays NULL instead
        // of keeping the previous staff member's value.
        stmt.clearBindings();
        Long serverId = entity.getServerId();
        // An unbound serverId inserts NULL and lets SQLite choose the id, which
        // updateKeyAfterInsert then copies back.
        if (serverId != null) {
            stmt.bindLong(1, serverId);
        }
        String clientId = entity.getClientId();
        if (clientId != null) {
            stmt.bindString(2, clientId);
        }
        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        String fullName = entity.getFullName();
        if (fullName != null) {
            stmt.bindString(4, fullName);
        }
        String contactNumber = entity.getContactNumber();
        if (contactNumber != null) {
            stmt.bindString(5, contactNumber);
        }
        // staffRole is bound as its raw int with no mapping. Being primitive, it is never null.
        stmt.bindLong(6, entity.getStaffRole());
        String pwdMd5 = entity.getPwdMd5();
        if (pwdMd5 != null) {
            stmt.bindString(7, pwdMd5);
        }
        String salt = entity.getSalt();
        if (salt != null) {
            stmt.bindString(8, salt);
        }
        String finalPwdHash = entity.getFinalPwdHash();
        if (finalPwdHash != null) {
            stmt.bindString(9, finalPwdHash);
        }
        // enabled is written as 1 or 0 into its INTEGER NOT NULL column.
        stmt.bindLong(10, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(11, entity.getUpdTime());
        stmt.bindLong(12, entity.getAddTime());
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(13, clientData);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, StaffEntity entity) {
        // Adapts the Android statement so that both overloads use the same binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when SERVER_ID is SQL NULL, otherwise the stored long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public StaffEntity readEntity(Cursor cursor, int offset) {
        StaffEntity entity = new StaffEntity();
        readEntity(cursor, entity, offset);
        return entity;
    }

    /**
     * offset is where this entity's first column sits in the cursor. With offset 0, STAFF_ROLE is
     * column 5 and ENABLED is column 9.
     */
    @Override
    public void readEntity(Cursor cursor, StaffEntity entity, int offset) {
        entity.setServerId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setClientId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUserName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFullName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setContactNumber(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStaffRole(cursor.getInt(offset + 5));
        entity.setPwdMd5(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSalt(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setFinalPwdHash(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        // Any non-zero stored value reads as true.
        entity.setEnabled(cursor.getShort(offset + 9) != 0);
        entity.setUpdTime(cursor.getLong(offset + 10));
        entity.setAddTime(cursor.getLong(offset + 11));
        entity.setClientData(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
    }

    /**
     * For example, inserting a staff row with a null serverId that SQLite stores as rowid 15 sets
     * serverId to 15 and returns 15 as the key. When serverId was already set, rowId equals it,
     * because the column aliases the rowid.
     */
    @Override
    protected final Long updateKeyAfterInsert(StaffEntity entity, long rowId) {
        entity.setServerId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(StaffEntity entity) {
        return entity != null ? entity.getServerId() : null;
    }

    /**
     * save() calls this to choose update when serverId is set and insert when it is null.
     */
    @Override
    public boolean hasKey(StaffEntity entity) {
        return entity.getServerId() != null;
    }

    /**
     * Returning true lets the base class write the generated key back through
     * updateKeyAfterInsert.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
