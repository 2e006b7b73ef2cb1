/*
 * A greenDAO @Entity whose private fields are persisted as columns and reached through plain
 * getters and setters that store any value without checks. clientId, the @Id field, is the primary
 * key and the value getId returns for DbEntityBase<String>, while serverId is a separate long.
 * Primitive fields default to 0 or false, so a fresh instance has sequence 0, maxQuantity 0 and
 * enabled false.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DBModifierSetData extends DbEntityBase<String> {
    @Id
    private String clientId;
    private long serverId;
    private String name;
    private boolean allowMultipleQuantity;
    /**
     * maxQuantity and minQuantity are independent ints, and the setters enforce no ordering
     * between them.
     */
    private int maxQuantity;
    private int minQuantity;
    private int sequence;
    private int stockType;
    private boolean enabled;
    private boolean dirty;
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isAllowMultipleQuantity() {
        return allowMultipleQuantity;
    }

    public void setAllowMultipleQuantity(boolean allowMultipleQuantity) {
        this.allowMultipleQuantity = allowMultipleQuantity;
    }

    public int getMaxQuantity() {
        return maxQuantity;
    }

    public void setMaxQuantity(int maxQuantity) {
        this.maxQuantity = maxQuantity;
    }

    public int getMinQuantity() {
        return minQuantity;
    }

    public void setMinQuantity(int minQuantity) {
        this.minQuantity = minQuantity;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public int getStockType() {
        return stockType;
    }

    public void setStockType(int stockType) {
        this.stockType = stockType;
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

    @Override
    public String getId() {
        return clientId;
    }
}
