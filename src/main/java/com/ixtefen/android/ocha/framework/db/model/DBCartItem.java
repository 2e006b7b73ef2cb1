/*
 * Holds one cart line as a plain record mapped onto the DBCART_ITEM table by DBCartItemDao. The
 * string key clientId also serves as getId for the DbEntityBase type. Apart from the accessors, it
 * has one relation: cartItemPriceId names a row that getCartItemPrice loads through
 * DBCartItemPriceDao. That lookup needs the DbSession which DBCartItemDao.attachEntity hands over
 * with __setDaoSession, so the entity has to pass through that DAO before the relation is
 * followed. Everything else is field storage with no validation, and unset primitives are
 * persisted as zero or false.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DBCartItem extends DbEntityBase<String> {
    /**
     * The primary key. It must be set before insert, because the CLIENT_ID column is a NOT NULL
     * text primary key.
     */
    @Id
    private String clientId;
    private String cartCid;
    private long serverId;
    private String clientData;
    /**
     * Persisted as 1 or 0, as is dirty. Any nonzero stored number reads back as true.
     */
    private boolean enabled;
    private long updTime;
    private long addTime;
    private boolean dirty;
    private String itemId;
    private String itemName;
    private String categoryId;
    private String categoryName;
    private String priceName;
    private String note;
    /**
     * quantity is an int stored in a NOT NULL column, while weight below is kept as text. Neither
     * is range-checked here.
     */
    private int quantity;
    private int sequence;
    /**
     * Stored as a single TEXT value, as is modifierOptionList. This class neither parses nor
     * checks their contents.
     */
    private String percentageDiscountUsages;
    /**
     * Holds the key of a DBCartItemPrice row. The table declares no foreign key, so the value may
     * name a row that does not exist, and getCartItemPrice then yields whatever the price DAO's
     * load returns for a missing key.
     */
    private String cartItemPriceId;
    private String modifierOptionList;
    private String weight;
    private int cartItemType;
    private String unitCid;
    private String unitName;
    private long uid;
    private long deviceId;
    private String remark;
    private String linkedItem;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getCartCid() {
        return cartCid;
    }

    public void setCartCid(String cartCid) {
        this.cartCid = cartCid;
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

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public String getPriceName() {
        return priceName;
    }

    public void setPriceName(String priceName) {
        this.priceName = priceName;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getPercentageDiscountUsages() {
        return percentageDiscountUsages;
    }

    public void setPercentageDiscountUsages(String percentageDiscountUsages) {
        this.percentageDiscountUsages = percentageDiscountUsages;
    }

    public String getCartItemPriceId() {
        return cartItemPriceId;
    }

    public void setCartItemPriceId(String cartItemPriceId) {
        this.cartItemPriceId = cartItemPriceId;
    }

    public String getModifierOptionList() {
        return modifierOptionList;
    }

    public void setModifierOptionList(String modifierOptionList) {
        this.modifierOptionList = modifierOptionList;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public int getCartItemType() {
        return cartItemType;
    }

    public void setCartItemType(int cartItemType) {
        this.cartItemType = cartItemType;
    }

    public String getUnitCid() {
        return unitCid;
    }

    public void setUnitCid(String unitCid) {
        this.unitCid = unitCid;
    }

    public String getUnitName() {
        return unitName;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getLinkedItem() {
        return linkedItem;
    }

    public void setLinkedItem(String linkedItem) {
        this.linkedItem = linkedItem;
    }

    /**
     * Returns clientId, keeping the DbEntityBase id and the table key identical.
     */
    @Override
    public String getId() {
        return clientId;
    }

    /** Used to resolve relations */
    private transient DbSession daoSession;

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DbSession daoSession) {
        // DBCartItemDao.attachEntity calls this right after the base attach. Passing a different
        // session makes getCartItemPrice read through that session's price DAO.
        this.daoSession = daoSession;
    }

    /** The price row named by cartItemPriceId, or null. */
    public DBCartItemPrice getCartItemPrice() {
        // A null id returns null without touching the session. Otherwise daoSession must be set,
        // so an entity made with new and never attached throws a NullPointerException here.
        // Nothing is cached on the entity, so each call asks the price DAO again.
        return cartItemPriceId == null ? null : daoSession.getDBCartItemPriceDao().load(cartItemPriceId);
    }
}
