/*
 * Holds one point-rule object row as plain fields, mapped by greenDAO's @Entity annotation, with
 * the String clientId marked @Id as the primary key. DBPointRuleObjectDao reads and writes every
 * field through these accessors, in the same order as the fields are declared here, so the two
 * must change together.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DBPointRuleObject {
    /**
     * Must be set by the caller before insert; the DAO never fills it from the row id.
     */
    @Id
    private String clientId;
    private long serverId;
    private String objectId;
    private int objectType;
    private boolean enabled;
    private long updTime;
    private long addTime;
    private String data;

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

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
