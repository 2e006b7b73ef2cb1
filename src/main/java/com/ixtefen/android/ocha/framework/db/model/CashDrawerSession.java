/*
 * Stores one session record as a greenDAO entity: a status, start and end times, the users who
 * started and ended it, and a set of money totals. It has only getters and setters and no logic.
 * startCash, actualCash, refunds, tips, sales and payInOut are all strings, and nothing here
 * computes them or checks them against one another. Identity is the string clientId, which getId
 * also returns, while serverId is a separate long.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CashDrawerSession extends DbEntityBase<String> {
    /**
     * The string primary key is not generated by the database, so it has to be set before saving.
     */
    @Id
    private String clientId;
    private long serverId;
    /**
     * A bare int with no range check; any value passed to setStatus is stored unchanged.
     */
    private int status;
    private long startTime;
    /**
     * A session object built with new and never given an end holds 0 in endTime and endUserId,
     * because Java zero-initialises long fields.
     */
    private long endTime;
    private long startUserId;
    private long endUserId;
    /**
     * These totals are strings, so a null, an empty string and "0" stay distinct values here, and
     * arithmetic on them needs parsing first.
     */
    private String startCash;
    private String actualCash;
    private String refunds;
    private String tips;
    private String sales;
    private String payInOut;
    private long addTime;
    private long updTime;
    private String extras;
    private String clientData;
    /**
     * enabled and dirty are stored as given; no setter here changes one flag as a side effect of
     * another.
     */
    private boolean enabled;
    private boolean dirty;
    private long sortOrder;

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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getStartUserId() {
        return startUserId;
    }

    public void setStartUserId(long startUserId) {
        this.startUserId = startUserId;
    }

    public long getEndUserId() {
        return endUserId;
    }

    public void setEndUserId(long endUserId) {
        this.endUserId = endUserId;
    }

    public String getStartCash() {
        return startCash;
    }

    public void setStartCash(String startCash) {
        this.startCash = startCash;
    }

    public String getActualCash() {
        return actualCash;
    }

    public void setActualCash(String actualCash) {
        this.actualCash = actualCash;
    }

    public String getRefunds() {
        return refunds;
    }

    public void setRefunds(String refunds) {
        this.refunds = refunds;
    }

    public String getTips() {
        return tips;
    }

    public void setTips(String tips) {
        this.tips = tips;
    }

    public String getSales() {
        return sales;
    }

    public void setSales(String sales) {
        this.sales = sales;
    }

    public String getPayInOut() {
        return payInOut;
    }

    public void setPayInOut(String payInOut) {
        this.payInOut = payInOut;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public long getUpdTime() {
        return updTime;
    }

    public void setUpdTime(long updTime) {
        this.updTime = updTime;
    }

    public String getExtras() {
        return extras;
    }

    public void setExtras(String extras) {
        this.extras = extras;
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

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    public long getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(long sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Returns clientId, so the base type's id always equals the primary key.
     */
    @Override
    public String getId() {
        return clientId;
    }
}
