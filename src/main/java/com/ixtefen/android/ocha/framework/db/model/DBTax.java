/*
 * Holds one row of the DBTAX table as a greenDAO entity keyed by a numeric row id, with a separate
 * unique string clientId. DBTaxDao binds and reads each field in declaration order.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.annotation.Unique;

@Entity
public class DBTax {
    /**
     * Left null on a new object so SQLite picks the next row id on insert, and DBTaxDao then
     * writes that value back here.
     */
    @Id
    private Long id;
    /**
     * The column is TEXT UNIQUE but nullable. Two rows with the same non-null clientId make the
     * insert fail, while SQLite lets several rows keep it null.
     */
    @Unique
    private String clientId;
    private long serverId;
    private String name;
    /**
     * Kept as text in both this field and the PERCENT column, and nothing here parses or checks
     * it.
     */
    private String percent;
    /**
     * Boolean persisted as INTEGER 0 or 1 in IS_ACTIVE, with the accessor named getIsActive rather
     * than isIsActive.
     */
    private boolean isActive;
    private int pricingMode;
    private int taxType;
    private boolean enabled;
    private boolean dirty;
    private long updTime;
    private long addTime;
    private String clientData;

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

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public boolean getIsActive() {
        return isActive;
    }

    public void setIsActive(boolean isActive) {
        this.isActive = isActive;
    }

    public int getPricingMode() {
        return pricingMode;
    }

    public void setPricingMode(int pricingMode) {
        this.pricingMode = pricingMode;
    }

    public int getTaxType() {
        return taxType;
    }

    public void setTaxType(int taxType) {
        this.taxType = taxType;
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
}
