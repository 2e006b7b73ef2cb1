/*
 * Maps DBPrinter objects to rows of the DBPRINTER SQLite table for greenDAO's AbstractDao, using
 * the string clientId as the key. createTable and dropTable manage the schema, bindValues writes
 * one entity into a prepared insert or update statement, and readKey and the readEntity overloads
 * rebuild entities from cursor rows. All 25 columns keep one order across the Properties ordinals,
 * the createTable column list, the bind indexes (ordinal plus one) and the cursor offsets (offset
 * plus ordinal). Adding, removing or moving a column means editing each of these, and createTable
 * only creates a table; it never alters an existing one.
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
 * DAO for table "DBPRINTER".
 */
public class DBPrinterDao extends AbstractDao<DBPrinter, String> {

    public static final String TABLENAME = "DBPRINTER";

    /**
     * Properties of entity DBPrinter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property ServerId = new Property(1, long.class, "serverId", false, "SERVER_ID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Ip = new Property(3, String.class, "ip", false, "IP");
        public final static Property Port = new Property(4, int.class, "port", false, "PORT");
        public final static Property Mode = new Property(5, int.class, "mode", false, "MODE");
        /**
         * Several columns are named differently from their fields: bluetooth is stored in
         * ISBLUETOOTH, active in IS_ACTIVE and updTime in UPDATE_TIME. Queries built from these
         * Property objects use the column names.
         */
        public final static Property Bluetooth = new Property(6, boolean.class, "bluetooth", false, "ISBLUETOOTH");
        public final static Property SunmiDevices = new Property(7, boolean.class, "sunmiDevices", false, "IS_SUNMI_DEVICES");
        public final static Property Enabled = new Property(8, boolean.class, "enabled", false, "ENABLED");
        public final static Property Dirty = new Property(9, boolean.class, "dirty", false, "DIRTY");
        public final static Property Beep = new Property(10, boolean.class, "beep", false, "BEEP");
        public final static Property Active = new Property(11, boolean.class, "active", false, "IS_ACTIVE");
        public final static Property UpdTime = new Property(12, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(13, long.class, "addTime", false, "ADD_TIME");
        public final static Property ClientData = new Property(14, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property PrinterDriver = new Property(15, int.class, "printerDriver", false, "PRINTER_DRIVER");
        public final static Property BrandCode = new Property(16, int.class, "brandCode", false, "BRAND_CODE");
        public final static Property ConnectProto = new Property(17, int.class, "connectProto", false, "CONNECT_PROTO");
        public final static Property ConnectType = new Property(18, int.class, "connectType", false, "CONNECT_TYPE");
        public final static Property UsbVendorId = new Property(19, int.class, "usbVendorId", false, "USB_VENDOR_ID");
        public final static Property UsbProductId = new Property(20, int.class, "usbProductId", false, "USB_PRODUCT_ID");
        public final static Property UsbAddress = new Property(21, String.class, "usbAddress", false, "USB_ADDRESS");
        public final static Property PrinterPurpose = new Property(22, int.class, "printerPurpose", false, "PRINTER_PURPOSE");
        public final static Property PrinterSpeedMode = new Property(23, int.class, "printerSpeedMode", false, "PRINTER_SPEED_MODE");
        /**
         * SortKey is ordinal 24, the last of the 25 columns, matching bind index 25 and cursor
         * column offset + 24.
         */
        public final static Property SortKey = new Property(24, long.class, "sortKey", false, "SORT_KEY");
    }

    public DBPrinterDao(DaoConfig config) {
        super(config);
    }

    public DBPrinterDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement becomes CREATE TABLE IF NOT EXISTS, which skips
        // an existing table and leaves its columns as they are. When it is false, SQLite fails if
        // the table exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBPRINTER\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"NAME\" TEXT ," + //
                "\"IP\" TEXT ," + //
                "\"PORT\" INTEGER NOT NULL ," + //
                "\"MODE\" INTEGER NOT NULL ," + //
                "\"ISBLUETOOTH\" INTEGER NOT NULL ," + //
                "\"IS_SUNMI_DEVICES\" INTEGER NOT NULL ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"DIRTY\" INTEGER NOT NULL ," + //
                "\"BEEP\" INTEGER NOT NULL ," + //
                "\"IS_ACTIVE\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"CLIENT_DATA\" TEXT ," + //
                "\"PRINTER_DRIVER\" INTEGER NOT NULL ," + //
                "\"BRAND_CODE\" INTEGER NOT NULL ," + //
                "\"CONNECT_PROTO\" INTEGER NOT NULL ," + //
                "\"CONNECT_TYPE\" INTEGER NOT NULL ," + //
                "\"USB_VENDOR_ID\" INTEGER NOT NULL ," + //
                "\"USB_PRODUCT_ID\" INTEGER NOT NULL ," + //
                "\"USB_ADDRESS\" TEXT ," + //
                "\"PRINTER_PURPOSE\" INTEGER NOT NULL ," + //
                "\"PRINTER_SPEED_MODE\" INTEGER NOT NULL ," + //
                "\"SORT_KEY\" INTEGER NOT NULL );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // When ifExists is true, dropping a missing table does nothing rather than raising an
        // SQLite error.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBPRINTER\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DBPrinter entity) {
        // The statement may still hold the previous row's values, so bindings are cleared before
        // any are set. Nullable strings that are null are then skipped and stay NULL.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        // A null clientId stays NULL, which the TEXT PRIMARY KEY NOT NULL column refuses when the
        // statement runs.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getServerId());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(4, ip);
        }
        stmt.bindLong(5, entity.getPort());
        stmt.bindLong(6, entity.getMode());
        // Each of the six booleans at indexes 7 to 12 is written as 1L or 0L. For example, a
        // printer with only beep and enabled set binds 0,0,1,0,1,0.
        stmt.bindLong(7, entity.isBluetooth() ? 1L : 0L);
        stmt.bindLong(8, entity.isSunmiDevices() ? 1L : 0L);
        stmt.bindLong(9, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(10, entity.isDirty() ? 1L : 0L);
        stmt.bindLong(11, entity.isBeep() ? 1L : 0L);
        stmt.bindLong(12, entity.isActive() ? 1L : 0L);
        stmt.bindLong(13, entity.getUpdTime());
        stmt.bindLong(14, entity.getAddTime());
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(15, clientData);
        }
        // int fields such as printerDriver and usbVendorId are widened to long by bindLong and
        // read back with getInt.
        stmt.bindLong(16, entity.getPrinterDriver());
        stmt.bindLong(17, entity.getBrandCode());
        stmt.bindLong(18, entity.getConnectProto());
        stmt.bindLong(19, entity.getConnectType());
        stmt.bindLong(20, entity.getUsbVendorId());
        stmt.bindLong(21, entity.getUsbProductId());
        String usbAddress = entity.getUsbAddress();
        if (usbAddress != null) {
            stmt.bindString(22, usbAddress);
        }
        stmt.bindLong(23, entity.getPrinterPurpose());
        stmt.bindLong(24, entity.getPrinterSpeedMode());
        stmt.bindLong(25, entity.getSortKey());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DBPrinter entity) {
        // Adapts the platform statement so that both overloads use the same binding code.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor: 0 for a plain query on this
        // table, and higher when columns of several tables share a cursor. The key is at offset +
        // 0.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public DBPrinter readEntity(Cursor cursor, int offset) {
        DBPrinter entity = new DBPrinter();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DBPrinter entity, int offset) {
        // Nullable TEXT columns go through isNull so that NULL becomes null, while NOT NULL
        // numeric columns are read directly. With offset 0, name comes from column 2 and
        // usbAddress from column 21. With offset 5, they shift to 7 and 26.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setServerId(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setIp(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPort(cursor.getInt(offset + 4));
        entity.setMode(cursor.getInt(offset + 5));
        // Booleans come back true for any nonzero stored value, the inverse of the 1 or 0 written
        // by bindValues.
        entity.setBluetooth(cursor.getShort(offset + 6) != 0);
        entity.setSunmiDevices(cursor.getShort(offset + 7) != 0);
        entity.setEnabled(cursor.getShort(offset + 8) != 0);
        entity.setDirty(cursor.getShort(offset + 9) != 0);
        entity.setBeep(cursor.getShort(offset + 10) != 0);
        entity.setActive(cursor.getShort(offset + 11) != 0);
        entity.setUpdTime(cursor.getLong(offset + 12));
        entity.setAddTime(cursor.getLong(offset + 13));
        entity.setClientData(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPrinterDriver(cursor.getInt(offset + 15));
        entity.setBrandCode(cursor.getInt(offset + 16));
        entity.setConnectProto(cursor.getInt(offset + 17));
        entity.setConnectType(cursor.getInt(offset + 18));
        entity.setUsbVendorId(cursor.getInt(offset + 19));
        entity.setUsbProductId(cursor.getInt(offset + 20));
        entity.setUsbAddress(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setPrinterPurpose(cursor.getInt(offset + 22));
        entity.setPrinterSpeedMode(cursor.getInt(offset + 23));
        entity.setSortKey(cursor.getLong(offset + 24));
    }

    @Override
    protected final String updateKeyAfterInsert(DBPrinter entity, long rowId) {
        // The key is the caller-supplied clientId, so the SQLite rowId is ignored and the entity
        // is not modified.
        return entity.getClientId();
    }

    @Override
    public String getKey(DBPrinter entity) {
        // A null entity yields a null key.
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(DBPrinter entity) {
        // Reads entity without a null check, so it needs a non-null entity. It reports whether a
        // clientId is set.
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Always reports the entity as updateable to the base DAO.
        return true;
    }
}
