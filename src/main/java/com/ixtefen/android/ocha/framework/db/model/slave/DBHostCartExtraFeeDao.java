/*
 * Maps CartExtraFee objects to and from the DBHOST_CART_EXTRA_FEE SQLite table through greenDAO's
 * hooks. bindValues writes the fields to statement parameters 1 to 19, and readEntity reads them
 * back from cursor positions offset+0 to offset+18. The column order differs from the other cart
 * tables: uid, deviceId, section and sequence come early, and dirty is last. A mapping therefore
 * cannot be copied across without renumbering every index. The Properties ordinals, the CREATE
 * TABLE column list, the bind indexes and the cursor positions have to change together. The
 * primary key is the string clientId, supplied by the caller rather than by SQLite.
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
 * DAO for table "DBHOST_CART_EXTRA_FEE".
 */
public class DBHostCartExtraFeeDao extends AbstractDao<CartExtraFee, String> {

    /**
     * The same table name is repeated as a literal in the createTable and dropTable SQL, so all
     * three must agree.
     */
    public static final String TABLENAME = "DBHOST_CART_EXTRA_FEE";

    /**
     * Properties of entity CartExtraFee.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set; every other column's cursor position is its
         * ordinal added to the read offset.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property HostId = new Property(1, long.class, "hostId", false, "HOST_ID");
        public final static Property ServerId = new Property(2, long.class, "serverId", false, "SERVER_ID");
        public final static Property Uid = new Property(3, long.class, "uid", false, "UID");
        public final static Property DeviceId = new Property(4, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property Section = new Property(5, int.class, "section", false, "SECTION");
        public final static Property Sequence = new Property(6, int.class, "sequence", false, "SEQUENCE");
        public final static Property Text = new Property(7, String.class, "text", false, "TEXT");
        public final static Property TextEn = new Property(8, String.class, "textEn", false, "TEXT_EN");
        public final static Property Percent = new Property(9, String.class, "percent", false, "PERCENT");
        public final static Property Type = new Property(10, int.class, "type", false, "TYPE");
        public final static Property ExtraFeeId = new Property(11, String.class, "extraFeeId", false, "EXTRA_FEE_ID");
        public final static Property UpdTime = new Property(12, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(13, long.class, "addTime", false, "ADD_TIME");
        /**
         * The property cartCid maps to column CART_ID and sits at ordinal 14 here, not at 3 as in
         * the discount table, so queries should use this constant instead of a hand-written index
         * or name.
         */
        public final static Property CartCid = new Property(14, String.class, "cartCid", false, "CART_ID");
        public final static Property ClientData = new Property(15, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property Enabled = new Property(16, boolean.class, "enabled", false, "ENABLED");
        /**
         * Value and Percent are TEXT columns, so SQL ordering on them is lexical: "10" sorts
         * before "9".
         */
        public final static Property Value = new Property(17, String.class, "value", false, "VALUE");
        public final static Property Dirty = new Property(18, boolean.class, "dirty", false, "DIRTY");
    }

    public DBHostCartExtraFeeDao(DaoConfig config) {
        super(config);
    }

    public DBHostCartExtraFeeDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true makes repeated creation a no-op; false makes a second call fail because
        // the table already exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBHOST_CART_EXTRA_FEE\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"HOST_ID\" INTEGER NOT NULL ," + //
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
        // Passing ifExists false makes the drop fail when the table is absent.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBHOST_CART_EXTRA_FEE\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CartExtraFee entity) {
        // Clearing is needed because each null string below is left unbound. After the clear, that
        // parameter is NULL rather than whatever the previous entity bound on this reused
        // statement.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        // If clientId is null, parameter 1 stays NULL and the NOT NULL primary key rejects the
        // row, so callers must assign the key before inserting.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getHostId());
        stmt.bindLong(3, entity.getServerId());
        stmt.bindLong(4, entity.getUid());
        stmt.bindLong(5, entity.getDeviceId());
        // section, sequence and type are ints widened to long for binding. A value such as -1 is
        // stored and read back unchanged through getInt.
        stmt.bindLong(6, entity.getSection());
        stmt.bindLong(7, entity.getSequence());
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(8, text);
        }
        String textEn = entity.getTextEn();
        if (textEn != null) {
            stmt.bindString(9, textEn);
        }
        String percent = entity.getPercent();
        if (percent != null) {
            stmt.bindString(10, percent);
        }
        stmt.bindLong(11, entity.getType());
        String extraFeeId = entity.getExtraFeeId();
        if (extraFeeId != null) {
            stmt.bindString(12, extraFeeId);
        }
        stmt.bindLong(13, entity.getUpdTime());
        stmt.bindLong(14, entity.getAddTime());
        String cartCid = entity.getCartCid();
        if (cartCid != null) {
            stmt.bindString(15, cartCid);
        }
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(16, clientData);
        }
        // enabled is stored as 1 or 0. The read side accepts any nonzero value as true.
        stmt.bindLong(17, entity.isEnabled() ? 1L : 0L);
        String value = entity.getValue();
        if (value != null) {
            stmt.bindString(18, value);
        }
        // dirty is the last column, parameter 19, matching ordinal 18 in Properties and the final
        // column of CREATE TABLE.
        stmt.bindLong(19, entity.isDirty() ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CartExtraFee entity) {
        // Adapts the platform statement to greenDAO's interface so that a single bindValues body
        // serves both call paths.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Fetches only the key, at the entity's starting offset inside the cursor row.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CartExtraFee readEntity(Cursor cursor, int offset) {
        CartExtraFee entity = new CartExtraFee();
        // Builds an empty entity and lets the three-argument overload fill every field. That
        // overload can also refresh an instance greenDAO already holds.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CartExtraFee entity, int offset) {
        // Positions are offset plus ordinal. With offset 0, text is read from 7 and extraFeeId
        // from 11; if the entity's columns began at offset 19 in a joined row, those would be 26
        // and 30.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHostId(cursor.getLong(offset + 1));
        entity.setServerId(cursor.getLong(offset + 2));
        entity.setUid(cursor.getLong(offset + 3));
        entity.setDeviceId(cursor.getLong(offset + 4));
        entity.setSection(cursor.getInt(offset + 5));
        entity.setSequence(cursor.getInt(offset + 6));
        entity.setText(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTextEn(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPercent(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setType(cursor.getInt(offset + 10));
        entity.setExtraFeeId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setUpdTime(cursor.getLong(offset + 12));
        entity.setAddTime(cursor.getLong(offset + 13));
        entity.setCartCid(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setClientData(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        // Any nonzero stored value gives true. The NOT NULL columns mean that getShort never meets
        // a missing value here.
        entity.setEnabled(cursor.getShort(offset + 16) != 0);
        entity.setValue(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setDirty(cursor.getShort(offset + 18) != 0);
    }

    @Override
    protected final String updateKeyAfterInsert(CartExtraFee entity, long rowId) {
        // Ignores the SQLite rowId and returns the caller-supplied clientId, since that string,
        // not the rowid, is the key.
        return entity.getClientId();
    }

    @Override
    public String getKey(CartExtraFee entity) {
        // Tolerates a null entity by returning null.
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(CartExtraFee entity) {
        // Needs a non-null entity because it calls getClientId directly. greenDAO's save inserts
        // when this is false and updates when it is true.
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
