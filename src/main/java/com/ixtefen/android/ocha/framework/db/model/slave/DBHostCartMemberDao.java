/*
 * Maps CartMembership objects to rows of the DBHOST_CART_MEMBER SQLite table through greenDAO's
 * AbstractDao, keyed by a text client id. Properties fixes the order of the 15 columns, and
 * createTable, bindValues and readEntity repeat it: property ordinal n is statement parameter n +
 * 1 and cursor column offset + n. On writes AbstractDao calls bindValues with a prepared
 * statement. On reads it calls readKey and readEntity on a cursor, and getKey, hasKey and
 * updateKeyAfterInsert keep the String key in step with the entity.
 */
package com.ixtefen.android.ocha.framework.db.model.slave;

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
 * DAO for table "DBHOST_CART_MEMBER".
 */
public class DBHostCartMemberDao extends AbstractDao<CartMembership, String> {

    /**
     * Same name as the one spelled out in the SQL of createTable and dropTable; the two must be
     * changed together.
     */
    public static final String TABLENAME = "DBHOST_CART_MEMBER";

    /**
     * Properties of entity CartMembership.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The only primary-key property; its String type is the key type given to AbstractDao.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property HostId = new Property(1, long.class, "hostId", false, "HOST_ID");
        public final static Property ServerId = new Property(2, long.class, "serverId", false, "SERVER_ID");
        public final static Property ClientData = new Property(3, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property Enabled = new Property(4, boolean.class, "enabled", false, "ENABLED");
        /**
         * The field updTime is stored in the UPDATE_TIME column, not in a column named after the
         * field.
         */
        public final static Property UpdTime = new Property(5, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(6, long.class, "addTime", false, "ADD_TIME");
        public final static Property Dirty = new Property(7, boolean.class, "dirty", false, "DIRTY");
        public final static Property ClientTime = new Property(8, long.class, "clientTime", false, "CLIENT_TIME");
        public final static Property Uid = new Property(9, long.class, "uid", false, "UID");
        public final static Property MemberId = new Property(10, long.class, "memberId", false, "MEMBER_ID");
        /**
         * cartCid is a nullable text column, unlike the numeric id columns, which are all NOT
         * NULL.
         */
        public final static Property CartCid = new Property(11, String.class, "cartCid", false, "CART_CID");
        public final static Property DeviceId = new Property(12, long.class, "deviceId", false, "DEVICE_ID");
        /**
         * redeemPoints is a long stored as a NOT NULL integer, while redeemValue beside it is
         * nullable text.
         */
        public final static Property RedeemPoints = new Property(13, long.class, "redeemPoints", false, "REDEEM_POINTS");
        public final static Property RedeemValue = new Property(14, String.class, "redeemValue", false, "REDEEM_VALUE");
    }

    public DBHostCartMemberDao(DaoConfig config) {
        super(config);
    }

    /**
     * Gives AbstractDao the session this DAO belongs to.
     */
    public DBHostCartMemberDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // true makes repeated creation harmless; false makes it an SQL error when the table
        // already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The NOT NULL flags line up with the Java types: primitives are NOT NULL integers, and
        // Strings other than the key may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"DBHOST_CART_MEMBER\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"HOST_ID\" INTEGER NOT NULL ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"CLIENT_DATA\" TEXT ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"DIRTY\" INTEGER NOT NULL ," + //
                "\"CLIENT_TIME\" INTEGER NOT NULL ," + //
                "\"UID\" INTEGER NOT NULL ," + //
                "\"MEMBER_ID\" INTEGER NOT NULL ," + //
                "\"CART_CID\" TEXT ," + //
                "\"DEVICE_ID\" INTEGER NOT NULL ," + //
                "\"REDEEM_POINTS\" INTEGER NOT NULL ," + //
                "\"REDEEM_VALUE\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBHOST_CART_MEMBER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CartMembership entity) {
        // Resets every parameter, so String fields that are null and skipped below end up as SQL
        // NULL instead of a value left over from an earlier bind.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        // A null key is not bound, and the NOT NULL primary key then makes the write fail;
        // clientId has to be set first.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getHostId());
        stmt.bindLong(3, entity.getServerId());
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(4, clientData);
        }
        // true is written as 1 and false as 0, matching the getShort(...) != 0 read in readEntity.
        stmt.bindLong(5, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(6, entity.getUpdTime());
        stmt.bindLong(7, entity.getAddTime());
        stmt.bindLong(8, entity.isDirty() ? 1L : 0L);
        stmt.bindLong(9, entity.getClientTime());
        stmt.bindLong(10, entity.getUid());
        stmt.bindLong(11, entity.getMemberId());
        String cartCid = entity.getCartCid();
        if (cartCid != null) {
            // Parameter 12 is CART_CID, ordinal 11 in Properties; the index is always the ordinal
            // plus one.
            stmt.bindString(12, cartCid);
        }
        stmt.bindLong(13, entity.getDeviceId());
        stmt.bindLong(14, entity.getRedeemPoints());
        String redeemValue = entity.getRedeemValue();
        if (redeemValue != null) {
            // REDEEM_VALUE is the last of the 15 parameters.
            stmt.bindString(15, redeemValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CartMembership entity) {
        // Adapts the Android statement to greenDAO's interface and reuses the binding above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads just the key column, so the entity's identity can be checked before the rest of
        // the row is read.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CartMembership readEntity(Cursor cursor, int offset) {
        CartMembership entity = new CartMembership();
        // Shares the filling code with the overload that refills an existing entity.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CartMembership entity, int offset) {
        // Columns are read from offset, so the row may start mid-cursor; for example with offset
        // 5, MEMBER_ID is read from column 15.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHostId(cursor.getLong(offset + 1));
        entity.setServerId(cursor.getLong(offset + 2));
        entity.setClientData(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        // Any non-zero stored value becomes true.
        entity.setEnabled(cursor.getShort(offset + 4) != 0);
        entity.setUpdTime(cursor.getLong(offset + 5));
        entity.setAddTime(cursor.getLong(offset + 6));
        entity.setDirty(cursor.getShort(offset + 7) != 0);
        entity.setClientTime(cursor.getLong(offset + 8));
        entity.setUid(cursor.getLong(offset + 9));
        entity.setMemberId(cursor.getLong(offset + 10));
        entity.setCartCid(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setDeviceId(cursor.getLong(offset + 12));
        entity.setRedeemPoints(cursor.getLong(offset + 13));
        // Nullable text columns are checked with isNull, so a NULL becomes a null String.
        entity.setRedeemValue(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
    }

    @Override
    protected final String updateKeyAfterInsert(CartMembership entity, long rowId) {
        // The key is set by the caller before insert, so the SQLite rowId is not used and clientId
        // is returned unchanged.
        return entity.getClientId();
    }

    @Override
    public String getKey(CartMembership entity) {
        // Returns null for a null entity instead of throwing.
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(CartMembership entity) {
        // True only once a clientId has been assigned.
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows AbstractDao to update and refresh these entities.
        return true;
    }
}
