/*
 * Holds one row of the DBTABLE_DATA table, keyed by the string clientId, which DBTableDataDao
 * reads and writes field by field. getId returns that same clientId for the DbEntityBase contract.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DBTableData extends DbEntityBase<String> {
    /**
     * Primary key stored as TEXT PRIMARY KEY NOT NULL, so it has to be set before insert because
     * nothing assigns it afterwards.
     */
    @Id
    private String clientId;
    private long serverId;
    private String name;
    /**
     * Kept as plain nullable TEXT with no constraint in the table definition, so the database does
     * not check its value against any other table.
     */
    private String areaClientId;
    /**
     * Float fields are written as REAL through bindDouble and read back with getFloat, so each
     * value keeps the float precision it had.
     */
    private float centerX;
    private float centerY;
    private int shapeType;
    private float radian;
    private int sizeType;
    private boolean enabled;
    private boolean dirty;
    /**
     * Stored in column UPDATE_TIME, so query it through DBTableDataDao.Properties.UpdTime.
     */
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

    public String getAreaClientId() {
        return areaClientId;
    }

    public void setAreaClientId(String areaClientId) {
        this.areaClientId = areaClientId;
    }

    public float getCenterX() {
        return centerX;
    }

    public void setCenterX(float centerX) {
        this.centerX = centerX;
    }

    public float getCenterY() {
        return centerY;
    }

    public void setCenterY(float centerY) {
        this.centerY = centerY;
    }

    public int getShapeType() {
        return shapeType;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public float getRadian() {
        return radian;
    }

    public void setRadian(float radian) {
        this.radian = radian;
    }

    public int getSizeType() {
        return sizeType;
    }

    public void setSizeType(int sizeType) {
        this.sizeType = sizeType;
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
     * Always equal to getClientId, so the generic id and the primary key stay in step.
     */
    @Override
    public String getId() {
        return clientId;
    }
}
