/*
 * Stores one flow record as a greenDAO entity: a flow type, an amount, a note, related ids,
 * several timestamps and sync flags, all as plain fields with getters and setters and no logic.
 * Its identity is the string clientId, which getId also returns for DbEntityBase, while serverId
 * is a separate long kept alongside it. The amount and the free-form strings (note, extras,
 * clientData) are held as text, and nothing here parses, checks or derives them.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CashDrawerFlow extends DbEntityBase<String> {
    /**
     * A String primary key has no database-generated value, so clientId must be set before the
     * entity is saved.
     */
    @Id
    private String clientId;
    private long serverId;
    private String sessionClientId;
    private String relatedOrderClientId;
    private long userId;
    private int flowType;
    /**
     * Kept as text, so its precision and format are whatever the writer produced; this class never
     * rounds or converts it.
     */
    private String amount;
    private String note;
    private long startTime;
    private long addTime;
    private long updTime;
    /**
     * clientTime is stored next to addTime and updTime, but no method here sets or compares any of
     * them.
     */
    private long clientTime;
    private String extras;
    private String clientData;
    /**
     * enabled and dirty change only through their setters; nothing in this class flips dirty when
     * another field is edited.
     */
    private boolean enabled;
    private boolean dirty;
    /**
     * A plain long with no effect here; it orders results only where a query sorts on it.
     */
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

    public String getSessionClientId() {
        return sessionClientId;
    }

    public void setSessionClientId(String sessionClientId) {
        this.sessionClientId = sessionClientId;
    }

    public String getRelatedOrderClientId() {
        return relatedOrderClientId;
    }

    public void setRelatedOrderClientId(String relatedOrderClientId) {
        this.relatedOrderClientId = relatedOrderClientId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public int getFlowType() {
        return flowType;
    }

    public void setFlowType(int flowType) {
        this.flowType = flowType;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getNote() {
        return note;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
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

    public long getClientTime() {
        return clientTime;
    }

    public void setClientTime(long clientTime) {
        this.clientTime = clientTime;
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
     * Returns clientId, so the base type's id and this entity's primary key are the same value in
     * every case.
     */
    @Override
    public String getId() {
        return clientId;
    }
}
