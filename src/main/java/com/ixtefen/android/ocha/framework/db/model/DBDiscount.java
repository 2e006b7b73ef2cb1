/*
 * Holds one row of the DBDISCOUNT table as a mutable bean that DBDiscountDao reads from cursors
 * and binds into insert and update statements. Its primary key is the caller-supplied text
 * clientId, and getId returns that same key for DbEntityBase<String>.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

/**
 * greenDAO maps this class to the DBDISCOUNT table, with columns in the order that
 * DBDiscountDao.Properties lists them.
 */
@Entity
public class DBDiscount extends DbEntityBase<String> {
    /**
     * Must be set before insert. CLIENT_ID is TEXT PRIMARY KEY NOT NULL, and no row id is written
     * back into the entity.
     */
    @Id
    private String clientId;
    private long serverId;
    private String name;
    /**
     * Stored as given in a nullable TEXT column; nothing in this class parses or checks it.
     */
    private String value;
    /**
     * Stored in a NOT NULL INTEGER column, so an unset value is saved as 0.
     */
    private int type;
    /**
     * Persisted in the DISCOUNT_GROUP column, because GROUP is a reserved word in SQL.
     */
    private int group;
    /**
     * Like dirty below, this flag is persisted as INTEGER 1 or 0.
     */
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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getGroup() {
        return group;
    }

    public void setGroup(int group) {
        this.group = group;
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
     * Same value as getClientId, which keeps the base-class id and the DAO key in step.
     */
    @Override
    public String getId() {
        return clientId;
    }
}
