/*
 * Holds one ingredient's stock record as a greenDAO entity. It is keyed by a text client id rather
 * than a numeric row id, and carries a server id, the linked ingredient's client id, remaining
 * stock and low threshold as text, enabled and dirty flags, and add and update times.
 * DBIngredientStockDataDao maps each field to a column and back.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DBIngredientStockData extends DbEntityBase<String> {
    /**
     * SQLite cannot generate a string key, so clientId must be set before insert; its column is
     * NOT NULL and an unset value binds as NULL.
     */
    @Id
    private String clientId;
    private long serverId;
    private String ingredientCid;
    /**
     * Stock amounts are strings, so SQL ordering on these columns compares text, putting "10"
     * before "9".
     */
    private String stockRemain;
    private String thresholdLow;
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

    public String getIngredientCid() {
        return ingredientCid;
    }

    public void setIngredientCid(String ingredientCid) {
        this.ingredientCid = ingredientCid;
    }

    public String getStockRemain() {
        return stockRemain;
    }

    public void setStockRemain(String stockRemain) {
        this.stockRemain = stockRemain;
    }

    public String getThresholdLow() {
        return thresholdLow;
    }

    public void setThresholdLow(String thresholdLow) {
        this.thresholdLow = thresholdLow;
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

    /**
     * Exposes clientId as the DbEntityBase id, the same value the DAO uses as its key.
     */
    @Override
    public String getId() {
        return clientId;
    }
}
