/*
 * Holds one grid cell row: a string client id as the key, a link to its page through pageId, and a
 * link to an item through itemId and itemType. It also carries a nullable sequence, enabled and
 * dirty flags, and add and update times. DBGridCellDao copies each field to and from a DBGRID_CELL
 * column, and DBGridPage.getCells selects the cells whose pageId equals the page's client id.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DBGridCell extends DbEntityBase<String> {
    /**
     * The key is a caller-supplied string and must be set before insert, because the table
     * declares it TEXT PRIMARY KEY NOT NULL.
     */
    @Id
    private String clientId;
    private long serverId;
    /**
     * Boxed so that a missing sequence is stored as NULL rather than 0; itemType works the same
     * way.
     */
    private Integer sequence;
    private String pageId;
    private String itemId;
    private Integer itemType;
    private long updTime;
    private long addTime;
    private String clientData;
    private boolean enabled;
    private boolean dirty;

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

    public Integer getSequence() {
        return sequence;
    }

    public void setSequence(Integer sequence) {
        this.sequence = sequence;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public Integer getItemType() {
        return itemType;
    }

    public void setItemType(Integer itemType) {
        this.itemType = itemType;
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

    /**
     * Satisfies DbEntityBase with the client id, the same value the DAO uses as its key.
     */
    @Override
    public String getId() {
        return clientId;
    }
}
