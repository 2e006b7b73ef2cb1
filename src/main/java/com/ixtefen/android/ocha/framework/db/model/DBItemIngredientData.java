/*
 * Holds one ingredient-link row as a plain mutable record that greenDAO persists. The companion
 * DAO reads each column into these fields through the setters and writes them back through the
 * getters. The client-side string id is both the table's primary key and the value returned by
 * getId, so it must be set before the record is saved.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * Adding, removing or reordering a field also needs the same change in the DAO's Properties list,
 * its CREATE TABLE text and both its bind and read methods, because those use fixed column
 * indexes.
 */
@Entity
public class DBItemIngredientData extends DbEntityBase<String> {
    /**
     * The string client id is the primary key. The DAO's hasKey treats null as having no key, and
     * the table declares the column NOT NULL, so inserting with a null id fails.
     */
    @Id
    private String clientId;
    private long serverId;
    private String itemCid;
    private String ingredientCid;
    private int stockType;
    private String objectCid;
    private int objectType;
    /**
     * Kept as text, not a number, so any conversion to a quantity happens outside this record.
     */
    private String amountConsume;
    private String ingredientUnitCid;
    private boolean enabled;
    /**
     * Like enabled and unsynced, this is stored by the DAO as 0 or 1 in an INTEGER column, and any
     * non-zero value reads back as true.
     */
    private boolean dirty;
    private boolean unsynced;
    /**
     * Persisted in the column UPDATE_TIME, not UPD_TIME, so raw SQL must use that name.
     */
    private long updTime;
    private long addTime;
    private String clientData;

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

    public String getItemCid() {
        return itemCid;
    }

    public void setItemCid(String itemCid) {
        this.itemCid = itemCid;
    }

    public String getIngredientCid() {
        return ingredientCid;
    }

    public void setIngredientCid(String ingredientCid) {
        this.ingredientCid = ingredientCid;
    }

    public int getStockType() {
        return stockType;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
    }

    public String getObjectCid() {
        return objectCid;
    }

    public void setObjectCid(String objectCid) {
        this.objectCid = objectCid;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public String getAmountConsume() {
        return amountConsume;
    }

    public void setAmountConsume(String amountConsume) {
        this.amountConsume = amountConsume;
    }

    public String getIngredientUnitCid() {
        return ingredientUnitCid;
    }

    public void setIngredientUnitCid(String ingredientUnitCid) {
        this.ingredientUnitCid = ingredientUnitCid;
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

    public boolean isUnsynced() {
        return unsynced;
    }

    public void setUnsynced(boolean unsynced) {
        this.unsynced = unsynced;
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

    /**
     * Answers the base type's id accessor with the client id, so the base type and the DAO key
     * agree on one value.
     */
    @Override
    public String getId() {
        return clientId;
    }
}
