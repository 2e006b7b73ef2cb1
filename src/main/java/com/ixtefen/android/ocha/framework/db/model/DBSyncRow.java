/*
 * Holds one row of DBSYNC_ROW as a greenDAO entity keyed by the client-assigned string clientId.
 * It carries a server id, enabled and dirty flags, two timestamps and a kind string. DBSyncRowDao
 * maps these seven fields to columns in the order they are declared.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DBSyncRow extends DbEntityBase<String> {
    /**
     * Must be non-null before an insert; the DAO never generates it.
     */
    @Id
    private String clientId;
    private long serverId;
    private boolean enabled;
    private boolean dirty;
    private long updTime;
    private long addTime;
    /**
     * Nullable, and stored as TEXT in the last column.
     */
    private String kind;

    /**
     * Returns clientId, matching the key the DAO reads and writes.
     */
    public String getId() {
        return clientId;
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

    public String getKind() {
        return kind;
    }

    public void setKind(String kind) {
        this.kind = kind;
    }
}
