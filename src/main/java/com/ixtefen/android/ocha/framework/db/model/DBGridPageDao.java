/*
 * Maps DBGridPage objects to and from DBGRID_PAGE rows for greenDAO. It also attaches the session
 * to each entity it manages, so the page's getCells and delete work. The column list in
 * createTable, the Properties ordinals, the bindValues parameter indexes (ordinal plus one) and
 * the readEntity cursor offsets (offset plus ordinal) share one order of twelve columns and must
 * be kept in step. The key is the caller-chosen text CLIENT_ID; the SQLite row id returned by an
 * insert is ignored.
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
 * DAO for table "DBGRID_PAGE".
 */
public class DBGridPageDao extends AbstractDao<DBGridPage, String> {

    public static final String TABLENAME = "DBGRID_PAGE";

    /**
     * Properties of entity DBGridPage.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set to true; readKey reads this column at offset
         * plus zero.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Sequence = new Property(3, Integer.class, "sequence", false, "SEQUENCE");
        public final static Property DisplayIndex = new Property(4, Integer.class, "displayIndex", false, "DISPLAY_INDEX");
        public final static Property IconType = new Property(5, Integer.class, "iconType", false, "ICON_TYPE");
        /**
         * A boxed Boolean stored in a nullable ACTIVE column, unlike ENABLED and DIRTY, which are
         * primitive and NOT NULL.
         */
        public final static Property Active = new Property(6, Boolean.class, "active", false, "ACTIVE");
        public final static Property Enabled = new Property(7, boolean.class, "enabled", false, "ENABLED");
        public final static Property Dirty = new Property(8, boolean.class, "dirty", false, "DIRTY");
        public final static Property UpdTime = new Property(9, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(10, long.class, "addTime", false, "ADD_TIME");
        public final static Property ClientData = new Property(11, String.class, "clientData", false, "CLIENT_DATA");
    }

    public DBGridPageDao(DaoConfig config) {
        super(config);
    }

    public DBGridPageDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space in "IF NOT EXISTS " keeps it separate from the quoted table name that
        // follows.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The column order here must match the ordinals in Properties.
        db.execSQL("CREATE TABLE " + constraint + "\"DBGRID_PAGE\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"NAME\" TEXT ," + //
                "\"SEQUENCE\" INTEGER ," + //
                "\"DISPLAY_INDEX\" INTEGER ," + //
                "\"ICON_TYPE\" INTEGER ," + //
                "\"ACTIVE\" INTEGER ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"DIRTY\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"CLIENT_DATA\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBGRID_PAGE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBGridPage entity) {
        // Clearing is required because the statement is reused across entities: a null field
        // skipped below must bind as NULL, not as the prior entity's value.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        if (clientId != null) {
            // A null client id leaves parameter 1 NULL, which the NOT NULL primary key rejects.
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        Integer sequence = entity.getSequence();
        if (sequence != null) {
            stmt.bindLong(4, sequence);
        }
        Integer displayIndex = entity.getDisplayIndex();
        if (displayIndex != null) {
            stmt.bindLong(5, displayIndex);
        }
        Integer iconType = entity.getIconType();
        if (iconType != null) {
            stmt.bindLong(6, iconType);
        }
        Boolean active = entity.getActive();
        // Three states survive a round trip: true binds 1, false binds 0, and null binds nothing
        // and stays NULL.
        if (active != null) {
            stmt.bindLong(7, active ? 1L : 0L);
        }
        // Primitive flags are bound on every call, as 1 or 0.
        stmt.bindLong(8, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(9, entity.isDirty() ? 1L : 0L);
        stmt.bindLong(10, entity.getUpdTime());
        stmt.bindLong(11, entity.getAddTime());
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(12, clientData);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBGridPage entity) {
        // Wraps the Android statement so both overloads use the same binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBGridPage readEntity(Cursor cursor, int offset) {
        DBGridPage entity = new DBGridPage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBGridPage entity, int offset) {
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSequence(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setDisplayIndex(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setIconType(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        // Example: a stored 1 reads as TRUE, 0 as FALSE and NULL as null; the isNull check must
        // come first because getShort returns 0 for NULL.
        entity.setActive(cursor.isNull(offset + 6) ? null : cursor.getShort(offset + 6) != 0);
        // Any non-zero value reads as true.
        entity.setEnabled(cursor.getShort(offset + 7) != 0);
        entity.setDirty(cursor.getShort(offset + 8) != 0);
        entity.setUpdTime(cursor.getLong(offset + 9));
        entity.setAddTime(cursor.getLong(offset + 10));
        entity.setClientData(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
    }

    @Override
    protected final void attachEntity(DBGridPage entity) {
        // The base call runs first, then the page receives the session so its relation and delete
        // methods have a DAO to use.
        super.attachEntity(entity);
        entity.__setDaoSession((DbSession) session);
    }

    @Override
    protected final String updateKeyAfterInsert(DBGridPage entity, long rowId) {
        // rowId is unused because bindValues already bound the text key, and an insert does not
        // change it.
        return entity.getClientId();
    }

    @Override
    public String getKey(DBGridPage entity) {
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(DBGridPage entity) {
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows the base DAO to fill an existing page in place through the three-argument
        // readEntity.
        return true;
    }
}
