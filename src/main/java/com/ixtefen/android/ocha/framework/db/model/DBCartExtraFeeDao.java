/*
 * Maps DBCartExtraFee objects onto rows of DBCART_EXTRA_FEE for greenDAO's AbstractDao. bindValues
 * writes each field to the statement parameter whose index is its Property ordinal plus one.
 * readEntity reads each field from cursor column offset plus that ordinal. The column order here
 * differs from the other cart tables, so each mapping stands on its own. Keys are the
 * caller-supplied clientId strings: inserting never derives a key from the SQLite rowid. Schema
 * creation and removal are static helpers that take the target Database.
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
 * DAO for table "DBCART_EXTRA_FEE".
 */
public class DBCartExtraFeeDao extends AbstractDao<DBCartExtraFee, String> {

    public static final String TABLENAME = "DBCART_EXTRA_FEE";

    /**
     * Properties of entity DBCartExtraFee.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        /**
         * uid and deviceId sit at ordinals 2 and 3 here, right after the key. Their parameter and
         * cursor indices are therefore 3, 4 and offset + 2, offset + 3.
         */
        public final static Property Uid = new Property(2, long.class, "uid", false, "UID");
        public final static Property DeviceId = new Property(3, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property Section = new Property(4, int.class, "section", false, "SECTION");
        public final static Property Sequence = new Property(5, int.class, "sequence", false, "SEQUENCE");
        public final static Property Text = new Property(6, String.class, "text", false, "TEXT");
        public final static Property TextEn = new Property(7, String.class, "textEn", false, "TEXT_EN");
        public final static Property Percent = new Property(8, String.class, "percent", false, "PERCENT");
        public final static Property Type = new Property(9, int.class, "type", false, "TYPE");
        public final static Property ExtraFeeId = new Property(10, String.class, "extraFeeId", false, "EXTRA_FEE_ID");
        public final static Property UpdTime = new Property(11, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(12, long.class, "addTime", false, "ADD_TIME");
        /**
         * The field cartCid is stored in the CART_ID column at ordinal 13, so it binds as
         * parameter 14 and is read from offset + 13. Raw SQL has to name CART_ID.
         */
        public final static Property CartCid = new Property(13, String.class, "cartCid", false, "CART_ID");
        public final static Property ClientData = new Property(14, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property Enabled = new Property(15, boolean.class, "enabled", false, "ENABLED");
        public final static Property Value = new Property(16, String.class, "value", false, "VALUE");
        public final static Property Dirty = new Property(17, boolean.class, "dirty", false, "DIRTY");
    }

    public DBCartExtraFeeDao(DaoConfig config) {
        super(config);
    }

    public DBCartExtraFeeDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, an existing table is left untouched. Without it, SQLite raises an
        // error if the table is already there.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBCART_EXTRA_FEE\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"UID\" INTEGER NOT NULL ," + //
                "\"DEVICE_ID\" INTEGER NOT NULL ," + //
                "\"SECTION\" INTEGER NOT NULL ," + //
                "\"SEQUENCE\" INTEGER NOT NULL ," + //
                "\"TEXT\" TEXT ," + //
                "\"TEXT_EN\" TEXT ," + //
                "\"PERCENT\" TEXT ," + //
                "\"TYPE\" INTEGER NOT NULL ," + //
                "\"EXTRA_FEE_ID\" TEXT ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"CART_ID\" TEXT ," + //
                "\"CLIENT_DATA\" TEXT ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"VALUE\" TEXT ," + //
                "\"DIRTY\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCART_EXTRA_FEE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCartExtraFee entity) {
        // Resetting all parameters keeps a skipped null string from carrying over the value bound
        // for an earlier entity when the compiled statement is reused.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        if (clientId != null) {
            // A null key leaves this parameter NULL, and the insert is then rejected by the NOT
            // NULL primary key.
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
        stmt.bindLong(3, entity.getUid());
        stmt.bindLong(4, entity.getDeviceId());
        // The int fields section, sequence and type are widened to long for binding. readEntity
        // narrows them back with getInt.
        stmt.bindLong(5, entity.getSection());
        stmt.bindLong(6, entity.getSequence());
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(7, text);
        }
        String textEn = entity.getTextEn();
        if (textEn != null) {
            stmt.bindString(8, textEn);
        }
        String percent = entity.getPercent();
        if (percent != null) {
            stmt.bindString(9, percent);
        }
        stmt.bindLong(10, entity.getType());
        String extraFeeId = entity.getExtraFeeId();
        if (extraFeeId != null) {
            stmt.bindString(11, extraFeeId);
        }
        stmt.bindLong(12, entity.getUpdTime());
        stmt.bindLong(13, entity.getAddTime());
        String cartCid = entity.getCartCid();
        if (cartCid != null) {
            stmt.bindString(14, cartCid);
        }
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(15, clientData);
        }
        // The true/false state is encoded as 1L/0L because SQLite has no boolean column type.
        stmt.bindLong(16, entity.isEnabled() ? 1L : 0L);
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(17, value);
        }
        stmt.bindLong(18, entity.isDirty() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCartExtraFee entity) {
        // Adapts the platform statement to greenDAO's interface, so there is only one binding
        // routine to maintain.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads just the key column at the start of the row, returning null if it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBCartExtraFee readEntity(Cursor cursor, int offset) {
        DBCartExtraFee entity = new DBCartExtraFee();
        // Creates an empty entity and fills it through the shared overload, which keeps a single
        // definition of the column layout.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBCartExtraFee entity, int offset) {
        // Column i of this table is taken from offset + i. For example, with offset 0, Dirty
        // (ordinal 17) comes from index 17. With offset 3, it comes from index 20.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setUid(cursor.getLong(offset + 2));
        entity.setDeviceId(cursor.getLong(offset + 3));
        entity.setSection(cursor.getInt(offset + 4));
        entity.setSequence(cursor.getInt(offset + 5));
        entity.setText(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTextEn(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPercent(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setType(cursor.getInt(offset + 9));
        entity.setExtraFeeId(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setUpdTime(cursor.getLong(offset + 11));
        entity.setAddTime(cursor.getLong(offset + 12));
        entity.setCartCid(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setClientData(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Booleans are rebuilt by comparing the stored number with 0, so 1 and any other nonzero
        // value both give true.
        entity.setEnabled(cursor.getShort(offset + 15) != 0);
        entity.setValue(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setDirty(cursor.getShort(offset + 17) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(DBCartExtraFee entity, long rowId) {
        // The rowId SQLite assigned is not used. The string key set before insert stays the
        // entity's key.
        return entity.getClientId();
    }

    @Override
    public String getKey(DBCartExtraFee entity) {
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(DBCartExtraFee entity) {
        // Requires a non-null entity, since it calls a getter directly. getKey just above returns
        // null for a null entity instead.
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // True lets the base DAO run updates on entities of this type after they have been stored.
        return true;
    }
}
