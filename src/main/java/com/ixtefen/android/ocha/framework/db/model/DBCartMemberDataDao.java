/*
 * Maps DBCartMemberData objects to and from the DBCART_MEMBER_DATA table for greenDAO's
 * AbstractDao, keyed by the text clientId. createTable and dropTable manage the schema, bindValues
 * copies getters into statement parameters, and the readEntity pair copy cursor columns back
 * through setters. Property ordinal n, bind position n+1 and cursor column offset+n all name the
 * same column, so the Properties list, the CREATE TABLE text, bindValues and readEntity must
 * change together. The nullable text columns here are CLIENT_DATA, CART_CID and REDEEM_VALUE
 * besides the key.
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
 * DAO for table "DBCART_MEMBER_DATA".
 */
public class DBCartMemberDataDao extends AbstractDao<DBCartMemberData, String> {

    public static final String TABLENAME = "DBCART_MEMBER_DATA";

    /**
     * Properties of entity DBCartMemberData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Query code should reference columns through these constants; each holds the ordinal used
         * for binding and reading plus the SQL column name.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property ClientData = new Property(2, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property Enabled = new Property(3, boolean.class, "enabled", false, "ENABLED");
        public final static Property CartCid = new Property(4, String.class, "cartCid", false, "CART_CID");
        /**
         * The field updTime is stored under UPDATE_TIME, which raw SQL must use.
         */
        public final static Property UpdTime = new Property(5, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(6, long.class, "addTime", false, "ADD_TIME");
        public final static Property ClientTime = new Property(7, long.class, "clientTime", false, "CLIENT_TIME");
        public final static Property Dirty = new Property(8, boolean.class, "dirty", false, "DIRTY");
        public final static Property Uid = new Property(9, long.class, "uid", false, "UID");
        public final static Property MemberId = new Property(10, long.class, "memberId", false, "MEMBER_ID");
        public final static Property DeviceId = new Property(11, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property RedeemPoints = new Property(12, long.class, "redeemPoints", false, "REDEEM_POINTS");
        public final static Property RedeemValue = new Property(13, String.class, "redeemValue", false, "REDEEM_VALUE");
    }

    public DBCartMemberDataDao(DaoConfig config) {
        super(config);
    }

    public DBCartMemberDataDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true an existing table is left alone; with false, an existing table
        // makes execSQL fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Every long and boolean column is NOT NULL, matching primitive fields that cannot be
        // null; REDEEM_VALUE is the last column and stays nullable text.
        db.execSQL("CREATE TABLE " + constraint + "\"DBCART_MEMBER_DATA\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"CLIENT_DATA\" TEXT ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"CART_CID\" TEXT ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"CLIENT_TIME\" INTEGER NOT NULL ," + //
                "\"DIRTY\" INTEGER NOT NULL ," + //
                "\"UID\" INTEGER NOT NULL ," + //
                "\"MEMBER_ID\" INTEGER NOT NULL ," + //
                "\"DEVICE_ID\" INTEGER NOT NULL ," + //
                "\"REDEEM_POINTS\" INTEGER NOT NULL ," + //
                "\"REDEEM_VALUE\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Drops the table and its rows; ifExists false makes a missing table an error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBCART_MEMBER_DATA\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBCartMemberData entity) {
        // Clearing first ensures that a skipped null string leaves its parameter NULL rather than
        // a value from an earlier use of the same statement.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        // A null clientId leaves parameter 1 NULL, which the NOT NULL primary key rejects.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(3, clientData);
        }
        // Stored as 1 or 0; readEntity maps any nonzero value back to true.
        stmt.bindLong(4, entity.isEnabled() ? 1L : 0L);
        String cartCid = entity.getCartCid();
        if (cartCid != null) {
            stmt.bindString(5, cartCid);
        }
        stmt.bindLong(6, entity.getUpdTime());
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.getClientTime());
        stmt.bindLong(9, entity.isDirty() ? 1L : 0L);
        stmt.bindLong(10, entity.getUid());
        stmt.bindLong(11, entity.getMemberId());
        stmt.bindLong(12, entity.getDeviceId());
        stmt.bindLong(13, entity.getRedeemPoints());
        String redeemValue = entity.getRedeemValue();
        // redeemValue is parameter 14, the last one; when null it is simply left NULL, which the
        // column allows.
        if (redeemValue != null) {
            stmt.bindString(14, redeemValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBCartMemberData entity) {
        // Adapts the platform statement so both overloads share one binding routine.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads just the key column at offset, giving null if it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBCartMemberData readEntity(Cursor cursor, int offset) {
        DBCartMemberData entity = new DBCartMemberData();
        // The three-argument overload fills the new object; offset lets the columns start partway
        // into a wider row, with table column k read at offset+k.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBCartMemberData entity, int offset) {
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setClientData(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // Enabled is at ordinal 3 here, so it is read from offset+3; this order differs from
        // DBCartItemPriceDao and must not be copied between the two.
        entity.setEnabled(cursor.getShort(offset + 3) != 0);
        entity.setCartCid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUpdTime(cursor.getLong(offset + 5));
        entity.setAddTime(cursor.getLong(offset + 6));
        entity.setClientTime(cursor.getLong(offset + 7));
        entity.setDirty(cursor.getShort(offset + 8) != 0);
        entity.setUid(cursor.getLong(offset + 9));
        entity.setMemberId(cursor.getLong(offset + 10));
        entity.setDeviceId(cursor.getLong(offset + 11));
        entity.setRedeemPoints(cursor.getLong(offset + 12));
        // REDEEM_VALUE at offset+13 is the last column read; its NULL becomes a null string.
        entity.setRedeemValue(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
    }

    @Override
    protected final String updateKeyAfterInsert(DBCartMemberData entity, long rowId) {
        // The text clientId is the key, so the SQLite rowId from the insert is ignored and the
        // entity's own key is kept.
        return entity.getClientId();
    }

    @Override
    public String getKey(DBCartMemberData entity) {
        // Gives null for a null entity instead of dereferencing it.
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(DBCartMemberData entity) {
        // A null clientId means the entity has no key yet.
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
