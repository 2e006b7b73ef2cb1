/*
 * Holds one extra fee as a greenDAO entity: a locally keyed row with a client id, a server id, an
 * int type, a name and a text value, plus an enabled flag, two timestamps and free-form client
 * data. Every accessor only stores or returns its field with no checks, so any parsing or
 * validation happens in callers.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ExtraFeeEntity {
    /**
     * Primary key held as a boxed Long, so it can stay null until the row is first inserted.
     */
    @Id
    private Long id;
    private String clientId;
    /**
     * Primitive long, so a server id that was never set reads as 0 rather than null.
     */
    private long serverId;
    private int type;
    private String name;
    /**
     * Kept as a String rather than a number; nothing here parses or checks it.
     */
    private String value;
    private boolean enabled;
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

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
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

    public String getClientData() {
        return clientData;
    }

    public void setClientData(String clientData) {
        this.clientData = clientData;
    }
}
