/*
 * Holds one cart as a greenDAO entity, with table, dine type, status, price, discount, member,
 * printing and queue data in plain fields. It also resolves the rows that belong to it through a
 * DbSession. That session is not stored in the database: DBCartDao.attachEntity hands it over when
 * the DAO attaches a cart. getCartItems, getCartDiscounts and getExtraFees each run a new query,
 * matching their table's CartCid property against clientId, and getMember loads one row by primary
 * key. The results therefore reflect the database at the moment of each call, and nothing is
 * cached on the cart.
 */
package com.ixtefen.android.ocha.framework.db.model;

import java.util.List;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DBCart extends DbEntityBase<String> {
    /**
     * clientId is both the primary key and the value the relation getters match against. They read
     * the current field, so setting a different clientId makes them return the rows of that id.
     */
    @Id
    private String clientId;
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
     * Kept as text; this class never derives it from the item, discount or fee rows, so it holds
     * whatever the writer set.
     */
    private String totalPrice;
    private int dineType;
    private long clientTime;
    private long sortOrder;
    private long uid;
    private int status;
    /**
     * The discount usages, edit data, tables data and extra data are opaque strings here, stored
     * and returned as given.
     */
    private String percentageDiscountUsages;
    private String priceDiscountUsages;
    private String cartEditData;
    private String tablesData;
    private long deviceId;
    private int printingCount;
    private int appType;
    /**
     * Key used by getMember to load a member row; null or empty means getMember returns null.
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
        // Stores the session for the relation getters. A cart created with new and never attached
        // keeps a null session, and getCartItems, getCartDiscounts and getExtraFees would then
        // throw NullPointerException.
        this.daoSession = daoSession;
    }

    /** Items of this cart: DBCART_ITEM rows whose CART_ID is this cart's client id. */
    public List<DBCartItem> getCartItems() {
        // Each call builds and runs a fresh query, so later calls can see different rows, and
        // adding to or removing from the returned list changes nothing in the database.
        return daoSession.getDBCartItemDao().queryBuilder().where(DBCartItemDao.Properties.CartCid.eq(clientId)).list();
    }

    public List<DBCartDiscount> getCartDiscounts() {
        // Same pattern as getCartItems, matched against the discount table's CartCid column.
        return daoSession.getDBCartDiscountDao().queryBuilder().where(DBCartDiscountDao.Properties.CartCid.eq(clientId)).list();
    }

    public List<DBCartExtraFee> getExtraFees() {
        // Same pattern again, matched against the extra-fee table's CartCid column.
        return daoSession.getDBCartExtraFeeDao().queryBuilder().where(DBCartExtraFeeDao.Properties.CartCid.eq(clientId)).list();
    }

    /** The member row named by cartMemberCid, or null. */
    public DBCartMemberData getMember() {
        // A null or empty cid returns null without touching daoSession, so that case works even on
        // an unattached cart. Otherwise load returns the row with that primary key, or null when
        // no such row exists; for example an empty cartMemberCid gives null, just like no member.
        return cartMemberCid == null || cartMemberCid.isEmpty() ? null : daoSession.getDBCartMemberDataDao().load(cartMemberCid);
    }
}
