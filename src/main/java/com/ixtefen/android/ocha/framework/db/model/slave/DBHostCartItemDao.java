/*
 * Maps CartItem objects to and from the DBHOST_CART_ITEM SQLite table, the widest of the cart
 * tables at 28 columns. greenDAO calls bindValues to write an entity's fields into statement
 * parameters 1 to 28. It calls readEntity to rebuild an entity from cursor positions offset+0 to
 * offset+27. After an entity is loaded or inserted, attachEntity hands it the DbSession this DAO
 * was built with. Keys are the caller-set string clientId. The four parallel lists must keep the
 * same order: Properties ordinals, CREATE TABLE columns, bind indexes and cursor positions.
 * Inserting a column in the middle shifts every later index in all of them.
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
 * DAO for table "DBHOST_CART_ITEM".
 */
public class DBHostCartItemDao extends AbstractDao<CartItem, String> {

    /**
     * createTable and dropTable repeat this name inside their SQL text, so a rename must update
     * both along with this constant.
     */
    public static final String TABLENAME = "DBHOST_CART_ITEM";

    /**
     * Properties of entity CartItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 and the primary-key flag; clientId is also what getKey, hasKey and
         * updateKeyAfterInsert return.
         */
        public final static Property ClientId = new Property(0, String.class, "clientId", true, "CLIENT_ID");
        public final static Property HostId = new Property(1, long.class, "hostId", false, "HOST_ID");
        public final static Property ServerId = new Property(2, long.class, "serverId", false, "SERVER_ID");
        /**
         * The property cartCid is stored in column CART_ID, so hand-written SQL must use CART_ID
         * while the query builder works through this constant.
         */
        public final static Property CartCid = new Property(3, String.class, "cartCid", false, "CART_ID");
        public final static Property ClientData = new Property(4, String.class, "clientData", false, "CLIENT_DATA");
        public final static Property Enabled = new Property(5, boolean.class, "enabled", false, "ENABLED");
        public final static Property UpdTime = new Property(6, long.class, "updTime", false, "UPDATE_TIME");
        public final static Property AddTime = new Property(7, long.class, "addTime", false, "ADD_TIME");
        public final static Property Dirty = new Property(8, boolean.class, "dirty", false, "DIRTY");
        public final static Property ItemId = new Property(9, String.class, "itemId", false, "ITEM_ID");
        public final static Property ItemName = new Property(10, String.class, "itemName", false, "ITEM_NAME");
        public final static Property CategoryId = new Property(11, String.class, "categoryId", false, "CATEGORY_ID");
        public final static Property CategoryName = new Property(12, String.class, "categoryName", false, "CATEGORY_NAME");
        public final static Property PriceName = new Property(13, String.class, "priceName", false, "PRICE_NAME");
        public final static Property Note = new Property(14, String.class, "note", false, "NOTE");
        public final static Property Quantity = new Property(15, int.class, "quantity", false, "QUANTITY");
        public final static Property Sequence = new Property(16, int.class, "sequence", false, "SEQUENCE");
        /**
         * percentageDiscountUsages and modifierOptionList are single TEXT columns, so whatever
         * structure the entity keeps in them is stored as one string, and this DAO neither parses
         * nor checks it.
         */
        public final static Property PercentageDiscountUsages = new Property(17, String.class, "percentageDiscountUsages", false, "PERCENTAGE_DISCOUNT_USAGES");
        public final static Property CartItemPriceId = new Property(18, String.class, "cartItemPriceId", false, "CART_ITEM_PRICE_ID");
        public final static Property ModifierOptionList = new Property(19, String.class, "modifierOptionList", false, "MODIFIER_OPTION_LIST");
        /**
         * Weight is kept as TEXT, so SQL comparisons and ordering on it are lexical: "10" sorts
         * before "9".
         */
        public final static Property Weight = new Property(20, String.class, "weight", false, "WEIGHT");
        public final static Property CartItemType = new Property(21, int.class, "cartItemType", false, "CART_ITEM_TYPE");
        public final static Property UnitCid = new Property(22, String.class, "unitCid", false, "UNIT_CID");
        public final static Property UnitName = new Property(23, String.class, "unitName", false, "UNIT_NAME");
        public final static Property Uid = new Property(24, long.class, "uid", false, "UID");
        public final static Property DeviceId = new Property(25, long.class, "deviceId", false, "DEVICE_ID");
        public final static Property Remark = new Property(26, String.class, "remark", false, "REMARK");
        /**
         * Ordinal 27 is the last column; any new column would take ordinal 28, bind index 29 and
         * cursor position offset+28.
         */
        public final static Property LinkedItem = new Property(27, String.class, "linkedItem", false, "LINKED_ITEM");
    }

    /**
     * With this constructor the session is null, so attachEntity below gives each entity a null
     * session.
     */
    public DBHostCartItemDao(DaoConfig config) {
        super(config);
    }

    /**
     * The session passed here is the one that attachEntity casts to DbSession and hands to each
     * entity.
     */
    public DBHostCartItemDao(DaoConfig config, DbSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // ifNotExists true allows running this on every start without error; with false, a table
        // that already exists makes the statement fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"DBHOST_CART_ITEM\" (" + //
                "\"CLIENT_ID\" TEXT PRIMARY KEY NOT NULL ," + //
                "\"HOST_ID\" INTEGER NOT NULL ," + //
                "\"SERVER_ID\" INTEGER NOT NULL ," + //
                "\"CART_ID\" TEXT ," + //
                "\"CLIENT_DATA\" TEXT ," + //
                "\"ENABLED\" INTEGER NOT NULL ," + //
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + //
                "\"ADD_TIME\" INTEGER NOT NULL ," + //
                "\"DIRTY\" INTEGER NOT NULL ," + //
                "\"ITEM_ID\" TEXT ," + //
                "\"ITEM_NAME\" TEXT ," + //
                "\"CATEGORY_ID\" TEXT ," + //
                "\"CATEGORY_NAME\" TEXT ," + //
                "\"PRICE_NAME\" TEXT ," + //
                "\"NOTE\" TEXT ," + //
                "\"QUANTITY\" INTEGER NOT NULL ," + //
                "\"SEQUENCE\" INTEGER NOT NULL ," + //
                "\"PERCENTAGE_DISCOUNT_USAGES\" TEXT ," + //
                "\"CART_ITEM_PRICE_ID\" TEXT ," + //
                "\"MODIFIER_OPTION_LIST\" TEXT ," + //
                "\"WEIGHT\" TEXT ," + //
                "\"CART_ITEM_TYPE\" INTEGER NOT NULL ," + //
                "\"UNIT_CID\" TEXT ," + //
                "\"UNIT_NAME\" TEXT ," + //
                "\"UID\" INTEGER NOT NULL ," + //
                "\"DEVICE_ID\" INTEGER NOT NULL ," + //
                "\"REMARK\" TEXT ," + //
                "\"LINKED_ITEM\" TEXT );");
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the drop fails if the table has not been created.
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DBHOST_CART_ITEM\"");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CartItem entity) {
        // Every nullable string below is bound only when non-null, so this clear is what makes a
        // skipped field NULL. Without it, the reused statement would keep the previous entity's
        // value.
        stmt.clearBindings();
        String clientId = entity.getClientId();
        // A null clientId leaves parameter 1 NULL, and the NOT NULL primary key then rejects the
        // row; the key has to be set before insert.
        if (clientId != null) {
            stmt.bindString(1, clientId);
        }
        stmt.bindLong(2, entity.getHostId());
        stmt.bindLong(3, entity.getServerId());
        String cartCid = entity.getCartCid();
        if (cartCid != null) {
            stmt.bindString(4, cartCid);
        }
        String clientData = entity.getClientData();
        if (clientData != null) {
            stmt.bindString(5, clientData);
        }
        // Both flags, enabled here and dirty three lines down, are stored as 1 or 0 in NOT NULL
        // integer columns.
        stmt.bindLong(6, entity.isEnabled() ? 1L : 0L);
        stmt.bindLong(7, entity.getUpdTime());
        stmt.bindLong(8, entity.getAddTime());
        stmt.bindLong(9, entity.isDirty() ? 1L : 0L);
        String itemId = entity.getItemId();
        if (itemId != null) {
            stmt.bindString(10, itemId);
        }
        String itemName = entity.getItemName();
        if (itemName != null) {
            stmt.bindString(11, itemName);
        }
        String categoryId = entity.getCategoryId();
        if (categoryId != null) {
            stmt.bindString(12, categoryId);
        }
        String categoryName = entity.getCategoryName();
        if (categoryName != null) {
            stmt.bindString(13, categoryName);
        }
        String priceName = entity.getPriceName();
        if (priceName != null) {
            stmt.bindString(14, priceName);
        }
        String note = entity.getNote();
        if (note != null) {
            stmt.bindString(15, note);
        }
        // quantity, sequence and cartItemType are ints widened to long. Negative values such as -1
        // survive the round trip through getInt.
        stmt.bindLong(16, entity.getQuantity());
        stmt.bindLong(17, entity.getSequence());
        String percentageDiscountUsages = entity.getPercentageDiscountUsages();
        if (percentageDiscountUsages != null) {
            stmt.bindString(18, percentageDiscountUsages);
        }
        String cartItemPriceId = entity.getCartItemPriceId();
        if (cartItemPriceId != null) {
            stmt.bindString(19, cartItemPriceId);
        }
        String modifierOptionList = entity.getModifierOptionList();
        if (modifierOptionList != null) {
            // Bind index is ordinal plus one: modifierOptionList has ordinal 19 and is bound at
            // 20, and it is read back from offset+19.
            stmt.bindString(20, modifierOptionList);
        }
        String weight = entity.getWeight();
        if (weight != null) {
            stmt.bindString(21, weight);
        }
        stmt.bindLong(22, entity.getCartItemType());
        String unitCid = entity.getUnitCid();
        if (unitCid != null) {
            stmt.bindString(23, unitCid);
        }
        String unitName = entity.getUnitName();
        if (unitName != null) {
            stmt.bindString(24, unitName);
        }
        stmt.bindLong(25, entity.getUid());
        stmt.bindLong(26, entity.getDeviceId());
        String remark = entity.getRemark();
        if (remark != null) {
            stmt.bindString(27, remark);
        }
        String linkedItem = entity.getLinkedItem();
        if (linkedItem != null) {
            // Parameter 28 is the last one, matching the LINKED_ITEM column that closes CREATE
            // TABLE.
            stmt.bindString(28, linkedItem);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CartItem entity) {
        // Wraps the platform statement so that both bindValues overloads use the single mapping
        // above.
        bindValues(new StandardDatabaseStatement(stmt), entity);
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key alone from the first of the entity's columns, which may start past 0 when
        // the cursor row holds a join.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public CartItem readEntity(Cursor cursor, int offset) {
        CartItem entity = new CartItem();
        // Fills a fresh instance through the three-argument overload, which greenDAO can also use
        // to refresh an existing one.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CartItem entity, int offset) {
        // Every read uses offset plus ordinal. At offset 0, note comes from 14 and remark from 26;
        // at offset 19, the same fields come from 33 and 45.
        entity.setClientId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setHostId(cursor.getLong(offset + 1));
        entity.setServerId(cursor.getLong(offset + 2));
        entity.setCartCid(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setClientData(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Reads enabled as true for any nonzero value, for example 1 or 2. The NOT NULL schema
        // keeps this column from holding NULL.
        entity.setEnabled(cursor.getShort(offset + 5) != 0);
        entity.setUpdTime(cursor.getLong(offset + 6));
        entity.setAddTime(cursor.getLong(offset + 7));
        entity.setDirty(cursor.getShort(offset + 8) != 0);
        entity.setItemId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setItemName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCategoryId(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCategoryName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPriceName(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setNote(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // getInt on the NOT NULL quantity column; it never needs an isNull check like the string
        // columns do.
        entity.setQuantity(cursor.getInt(offset + 15));
        entity.setSequence(cursor.getInt(offset + 16));
        entity.setPercentageDiscountUsages(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCartItemPriceId(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setModifierOptionList(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setWeight(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setCartItemType(cursor.getInt(offset + 21));
        entity.setUnitCid(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setUnitName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setUid(cursor.getLong(offset + 24));
        entity.setDeviceId(cursor.getLong(offset + 25));
        entity.setRemark(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        // The last string column; a NULL in the row becomes a null field rather than an empty
        // string.
        entity.setLinkedItem(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
    }

    @Override
    protected final void attachEntity(CartItem entity) {
        // The superclass step runs first, then the entity gets the session.
        super.attachEntity(entity);
        // session is the one given to the constructor. If the one-argument constructor was used,
        // the cast of null yields null and the entity receives no session.
        entity.__setDaoSession((DbSession) session);
    }

    @Override
    protected final String updateKeyAfterInsert(CartItem entity, long rowId) {
        // The rowId from SQLite is not used, because the key is the clientId string the caller set
        // before insert.
        return entity.getClientId();
    }

    @Override
    public String getKey(CartItem entity) {
        // Null-tolerant: a null entity yields a null key.
        return entity != null ? entity.getClientId() : null;
    }

    @Override
    public boolean hasKey(CartItem entity) {
        // Calls getClientId directly, so a null entity is not accepted here. greenDAO's save
        // inserts when this is false and updates when it is true.
        return entity.getClientId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
