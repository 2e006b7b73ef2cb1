/*
 * Holds an item client id and a printer client id as one greenDAO row, keyed by its own client id
 * string. The on/off state is reached only through isEnabled and setEnabled, and getId returns
 * clientId for DbEntityBase.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ItemSyncEntity extends DbEntityBase<String> {
    @Id
    private String clientId;
    private long serverId;
    private String itemCid;
    private String printerCid;
    private boolean active; // the link's state: ItemPrinter.active, read back into its enabled too; column ENABLED
    /**
     * A stored flag only; no other setter changes it as a side effect.
     */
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

    public String getItemCid() {
        return itemCid;
    }

    public void setItemCid(String itemCid) {
        this.itemCid = itemCid;
    }

    public String getPrinterCid() {
        return printerCid;
    }

    public void setPrinterCid(String printerCid) {
        this.printerCid = printerCid;
    }

    /**
     * There is no isActive accessor, so this pair is the only way in: setEnabled(false) followed
     * by isEnabled() gives false.
     */
    public boolean isEnabled() {
        return active;
    }

    public void setEnabled(boolean enabled) {
        this.active = enabled;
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
     * Returns the same value as getClientId, so the two ids stay equal by construction.
     */
    @Override
    public String getId() {
        return clientId;
    }
}
