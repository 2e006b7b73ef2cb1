/*
 * Models one cart as a greenDAO entity keyed by the string clientId and links it to its child
 * rows. Items, extra fees and discounts are found by querying rows whose cartCid equals this
 * clientId, and the membership by loading the key held in cartMemberCid, all through the session
 * that DBHostCartDao.attachEntity hands over via __setDaoSession. Item and extra-fee lists are
 * cached in transient fields together with the includeDisabled flag that produced them, and
 * resetCartItems clears both caches; discounts and membership are read fresh on every call.
 */
package com.ixtefen.android.ocha.framework.db.model.slave;

import com.ixtefen.android.ocha.framework.db.model.DbEntityBase;
import com.ixtefen.android.ocha.framework.db.model.DbSession;
import java.util.List;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.query.QueryBuilder;

@Entity
public class DBHostCart extends DbEntityBase<String> {
    /**
     * Key that child rows copy into their cartCid; getId, readKey and the DAO's key methods all
     * use it.
     */
    @Id
    private String clientId;
    private long hostId;
    private long serverId;
    private String clientData;
    private boolean enabled;
    private long updTime;
    private long addTime;
    private boolean dirty;
    private int customerCount;
    private String name;
    private String note;
    private int tableNumber;
    /**
     * Kept as text like the other money fields, so no arithmetic is done on it here.
     */
    private String totalPrice;
    private int dineType;
    private long clientTime;
    private long sortOrder;
    private long uid;
    private int status;
    private String percentageDiscountUsages;
    private String priceDiscountUsages;
    private String cartEditData;
    private String tablesData;
    private long deviceId;
    private int printingCount;
    private int appType;
    /**
     * clientId of a CartMembership row; null and empty both mean no membership.
     */
    private String cartMemberCid;
    private int queueNumber;
    private String extraData;
    private int provider;
    private int roundIndex;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public long getHostId() {
        return hostId;
    }

    public void setHostId(long hostId) {
        this.hostId = hostId;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public String getClientData() {
        return clientData;
    }

    public void setClientData(String clientData) {
        this.clientData = clientData;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public long getUpdTime() {
        return updTime;
    }

    public void setUpdTime(long updTime) {
        this.updTime = updTime;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public int getCustomerCount() {
        return customerCount;
    }

    public void setCustomerCount(int customerCount) {
        this.customerCount = customerCount;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getTableNumber() {
        return tableNumber;
    }

    public void setTableNumber(int tableNumber) {
        this.tableNumber = tableNumber;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public int getDineType() {
        return dineType;
    }

    public void setDineType(int dineType) {
        this.dineType = dineType;
    }

    public long getClientTime() {
        return clientTime;
    }

    public void setClientTime(long clientTime) {
        this.clientTime = clientTime;
    }

    public long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getPercentageDiscountUsages() {
        return percentageDiscountUsages;
    }

    public void setPercentageDiscountUsages(String percentageDiscountUsages) {
        this.percentageDiscountUsages = percentageDiscountUsages;
    }

    public String getPriceDiscountUsages() {
        return priceDiscountUsages;
    }

    public void setPriceDiscountUsages(String priceDiscountUsages) {
        this.priceDiscountUsages = priceDiscountUsages;
    }

    public String getCartEditData() {
        return cartEditData;
    }

    public void setCartEditData(String cartEditData) {
        this.cartEditData = cartEditData;
    }

    public String getTablesData() {
        return tablesData;
    }

    public void setTablesData(String tablesData) {
        this.tablesData = tablesData;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getPrintingCount() {
        return printingCount;
    }

    public void setPrintingCount(int printingCount) {
        this.printingCount = printingCount;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getCartMemberCid() {
        return cartMemberCid;
    }

    public void setCartMemberCid(String cartMemberCid) {
        this.cartMemberCid = cartMemberCid;
    }

    public int getQueueNumber() {
        return queueNumber;
    }

    public void setQueueNumber(int queueNumber) {
        this.queueNumber = queueNumber;
    }

    public String getExtraData() {
        return extraData;
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public int getProvider() {
        return provider;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public int getRoundIndex() {
        return roundIndex;
    }

    public void setRoundIndex(int roundIndex) {
        this.roundIndex = roundIndex;
    }

    @Override
    public String getId() {
        return clientId;
    }

    /** Used to resolve relations */
    private transient DbSession daoSession;

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DbSession daoSession) {
        // Stores the session used by every relation getter below; before it is set those getters
        // cannot run their queries.
        this.daoSession = daoSession;
    }

    /**
     * Cached result of getCartItems; transient, so it is neither a table column nor part of Java
     * serialization.
     */
    private transient List<CartItem> cartItems;

    /**
     * Records the includeDisabled value that filled cartItems, so a call with the other value
     * re-queries instead of returning the wrong subset.
     */
    private transient boolean cartItemsIncludeDisabled;

    /**
     * Cached result of getCartExtraFees, kept in step with extraFeesIncludeDisabled the same way
     * as the item cache.
     */
    private transient List<CartExtraFee> extraFees;

    private transient boolean extraFeesIncludeDisabled;

    /** Items of this cart, read once until resetCartItems or includeDisabled changes; disabled ones only when includeDisabled. */
    public List<CartItem> getCartItems(boolean includeDisabled) {
        // Example: getCartItems(false) queries and caches enabled rows; a second
        // getCartItems(false) returns that same list without a query; getCartItems(true) then
        // re-queries all rows and replaces the cache, so the next getCartItems(false) queries once
        // more.
        if (cartItems == null || cartItemsIncludeDisabled != includeDisabled) {
            QueryBuilder<CartItem> query = daoSession.getDBHostCartItemDao().queryBuilder()
                    .where(DBHostCartItemDao.Properties.CartCid.eq(clientId));
            // Two where calls on a greenDAO QueryBuilder are joined with AND, giving CART_CID =
            // clientId AND ENABLED = true.
            if (!includeDisabled) {
                query.where(DBHostCartItemDao.Properties.Enabled.eq(true));
            }
            cartItems = query.list();
            // Set after the list is stored so the flag always describes the cached list.
            cartItemsIncludeDisabled = includeDisabled;
        }
        // The cached list itself is returned, not a copy, so changes a caller makes to it show up
        // in later calls until the cache is reset.
        return cartItems;
    }

    public List<CartItem> getCartItems() {
        // The no-argument form includes disabled items.
        return getCartItems(true);
    }

    public List<CartDiscount> getCartDiscounts() {
        // Not cached and not filtered on enabled: every call runs a new query and returns disabled
        // discounts as well.
        return daoSession.getDBHostCartDiscountDao().queryBuilder()
                .where(DBHostCartDiscountDao.Properties.CartCid.eq(clientId)).list();
    }

    /** Extra fees of this cart, read once until resetCartItems or includeDisabled changes; disabled ones only when includeDisabled. */
    public List<CartExtraFee> getCartExtraFees(boolean includeDisabled) {
        // Same caching rule as getCartItems but with its own flag, so the item and fee caches can
        // hold different includeDisabled choices.
        if (extraFees == null || extraFeesIncludeDisabled != includeDisabled) {
            QueryBuilder<CartExtraFee> query = daoSession.getDBHostCartExtraFeeDao().queryBuilder()
                    .where(DBHostCartExtraFeeDao.Properties.CartCid.eq(clientId));
            if (!includeDisabled) {
                query.where(DBHostCartExtraFeeDao.Properties.Enabled.eq(true));
            }
            extraFees = query.list();
            extraFeesIncludeDisabled = includeDisabled;
        }
        return extraFees;
    }

    public List<CartExtraFee> getCartExtraFees() {
        // Includes disabled fees, matching getCartItems().
        return getCartExtraFees(true);
    }

    /** Forgets the items and extra fees read before, so the next read queries again. */
    public synchronized void resetCartItems() {
        // Needed after item or fee rows of this cart change in the table, or the cached lists keep
        // the old rows; the flags are left alone because a null list forces a query whatever they
        // hold.
        cartItems = null;
        extraFees = null;
    }

    /** The member row named by cartMemberCid, or null. */
    public CartMembership getMembership() {
        // An empty string is treated like null, so no load runs for it; any other value is loaded
        // by key and gives null when no row matches.
        return cartMemberCid == null || cartMemberCid.isEmpty() ? null : daoSession.getDBHostCartMemberDao().load(cartMemberCid);
    }
}
