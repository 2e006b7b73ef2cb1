/*
 * Holds one item as a greenDAO entity. It has a rowid key, its own client id, category, unit and
 * stock-unit references as text, and int codes for item, delivery and stock type and status. It
 * also keeps name, description, SKU, enabled and dirty flags, add and update times and two free
 * text data fields. DBItemDao fills the fields from a cursor and, on attach, hands the item the
 * DbSession that getPrintingConfig needs to run its query.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

import java.util.List;

@Entity
public class DBItem {
    /**
     * Null until insert, when DBItemDao writes the assigned rowid here.
     */
    @Id
    private Long id;
    /**
     * getPrintingConfig matches link rows against this value; a null clientId makes the equality
     * test match nothing.
     */
    private String clientId;
    private String categoryId;
    private String unitCid;
    private String stockUnitId;
    /**
     * These int codes and status are NOT NULL integer columns; a new entity holds 0 in each until
     * set.
     */
    private int itemType;
    private int deliveryType;
    private int stockType;
    private String name;
    private String description;
    private String sku;
    private int status;
    private boolean enabled;
    private boolean dirty;
    private long updTime;
    private long addTime;
    private String clientData;
    private String optionData;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getUnitCid() {
        return unitCid;
    }

    public void setUnitCid(String unitCid) {
        this.unitCid = unitCid;
    }

    public String getStockUnitId() {
        return stockUnitId;
    }

    public void setStockUnitId(String stockUnitId) {
        this.stockUnitId = stockUnitId;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public int getStockType() {
        return stockType;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getSku() {
        return sku;
    }

    public void setSku(String sku) {
        this.sku = sku;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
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

    public String getClientData() {
        return clientData;
    }

    public void setClientData(String clientData) {
        this.clientData = clientData;
    }

    public String getOptionData() {
        return optionData;
    }

    public void setOptionData(String optionData) {
        this.optionData = optionData;
    }

    /** Used to resolve relations */
    private transient DbSession daoSession;

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DbSession daoSession) {
        // DBItemDao.attachEntity calls this when greenDAO attaches the item; the session field has
        // no column and is not persisted.
        this.daoSession = daoSession;
    }

    /** Its enabled kitchen-printer link (the last one if there are several); a disabled link is not followed. */
    public ItemSyncEntity getPrintingConfig() {
        // Runs a new query on every call. daoSession is null until the item is attached, so an
        // item built with new and never inserted or loaded throws here. The query sets no order,
        // so the last element depends on the order the database returns.
        List<ItemSyncEntity> links = daoSession.queryBuilder(ItemSyncEntity.class).where(DBItemPrinterDao.Properties.ItemCid.eq(clientId),
                DBItemPrinterDao.Properties.Enabled.eq(true)).list();
        // An empty result gives null rather than an exception.
        return links.isEmpty() ? null : links.get(links.size() - 1);
    }
}
