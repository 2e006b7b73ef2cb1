/*
 * Plain mutable record for one print-log row, which greenDAO persists through DBPrintLogDao into
 * the DBPRINT_LOG table. Each field has a getter and a setter, and the Dao reads and writes them
 * in a fixed column order, so the field set and that order must change together. The string
 * clientId is the row key and is also what getId returns.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DBPrintLog extends DbEntityBase<String> {
    /**
     * Primary key supplied by the caller. The Dao never generates it and returns it unchanged
     * after insert, so it must be non-null before the row is written, because its column is TEXT
     * PRIMARY KEY NOT NULL.
     */
    @Id
    private String clientId;
    private long serverId;
    private String objectCid;
    private String objectRefCid;
    private int objectType;
    private String printerId;
    private long printTime;
    private int printingCount;
    private String clientData;
    private boolean enabled;
    /**
     * Stored in the UPDATE_TIME column, not in a column named after the field.
     */
    private long updTime;
    private long addTime;
    /**
     * Booleans such as this and enabled are stored as 0 or 1 integers and read back as true for
     * any nonzero value.
     */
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

    public String getObjectCid() {
        return objectCid;
    }

    public void setObjectCid(String objectCid) {
        this.objectCid = objectCid;
    }

    public String getObjectRefCid() {
        return objectRefCid;
    }

    public void setObjectRefCid(String objectRefCid) {
        this.objectRefCid = objectRefCid;
    }

    public int getObjectType() {
        return objectType;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public String getPrinterId() {
        return printerId;
    }

    public void setPrinterId(String printerId) {
        this.printerId = printerId;
    }

    public long getPrintTime() {
        return printTime;
    }

    public void setPrintTime(long printTime) {
        this.printTime = printTime;
    }

    public int getPrintingCount() {
        return printingCount;
    }

    public void setPrintingCount(int printingCount) {
        this.printingCount = printingCount;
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

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    @Override
    public String getId() {
        return clientId;
    }
}
