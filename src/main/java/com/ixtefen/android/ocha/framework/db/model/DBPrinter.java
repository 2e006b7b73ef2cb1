/*
 * Plain mutable record for one printer configuration row, persisted by greenDAO through
 * DBPrinterDao into the DBPRINTER table. It holds connection settings (ip and port, Bluetooth and
 * USB identifiers, connection type and protocol codes), boolean flags, and bookkeeping values such
 * as timestamps, sortKey and dirty. Each field has only a getter and a setter. The string clientId
 * is the row key and is also what getId returns.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DBPrinter extends DbEntityBase<String> {
    /**
     * Primary key supplied by the caller. DBPrinterDao never generates it, so it must be set
     * before the row is inserted, because its column is TEXT PRIMARY KEY NOT NULL.
     */
    @Id
    private String clientId;
    private long serverId;
    private String name;
    /**
     * name, ip, clientData and usbAddress are the only nullable columns. Every other field is a
     * primitive stored in a NOT NULL column and is 0 or false on a new object.
     */
    private String ip;
    private int port;
    private int mode;
    /**
     * Stored in the ISBLUETOOTH column. Like every boolean here, it is written as 1 or 0 and read
     * back as true for any nonzero value.
     */
    private boolean bluetooth;
    private boolean sunmiDevices;
    private boolean enabled;
    private boolean dirty;
    private boolean beep;
    /**
     * Stored in the IS_ACTIVE column rather than in a column named after the field.
     */
    private boolean active;
    /**
     * Stored in the UPDATE_TIME column.
     */
    private long updTime;
    private long addTime;
    private String clientData;
    private int printerDriver;
    private int brandCode;
    private int connectProto;
    private int connectType;
    private int usbVendorId;
    private int usbProductId;
    private String usbAddress;
    private int printerPurpose;
    private int printerSpeedMode;
    /**
     * Stored in SORT_KEY as a 64-bit integer. It is the last column in the Dao's column order, at
     * ordinal 24.
     */
    private long sortKey;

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

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public int getMode() {
        return mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public boolean isBluetooth() {
        return bluetooth;
    }

    public void setBluetooth(boolean bluetooth) {
        this.bluetooth = bluetooth;
    }

    public boolean isSunmiDevices() {
        return sunmiDevices;
    }

    public void setSunmiDevices(boolean sunmiDevices) {
        this.sunmiDevices = sunmiDevices;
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

    public boolean isBeep() {
        return beep;
    }

    public void setBeep(boolean beep) {
        this.beep = beep;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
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

    public int getPrinterDriver() {
        return printerDriver;
    }

    public void setPrinterDriver(int printerDriver) {
        this.printerDriver = printerDriver;
    }

    public int getBrandCode() {
        return brandCode;
    }

    public void setBrandCode(int brandCode) {
        this.brandCode = brandCode;
    }

    public int getConnectProto() {
        return connectProto;
    }

    public void setConnectProto(int connectProto) {
        this.connectProto = connectProto;
    }

    public int getConnectType() {
        return connectType;
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    public int getUsbVendorId() {
        return usbVendorId;
    }

    public void setUsbVendorId(int usbVendorId) {
        this.usbVendorId = usbVendorId;
    }

    public int getUsbProductId() {
        return usbProductId;
    }

    public void setUsbProductId(int usbProductId) {
        this.usbProductId = usbProductId;
    }

    public String getUsbAddress() {
        return usbAddress;
    }

    public void setUsbAddress(String usbAddress) {
        this.usbAddress = usbAddress;
    }

    public int getPrinterPurpose() {
        return printerPurpose;
    }

    public void setPrinterPurpose(int printerPurpose) {
        this.printerPurpose = printerPurpose;
    }

    public int getPrinterSpeedMode() {
        return printerSpeedMode;
    }

    public void setPrinterSpeedMode(int printerSpeedMode) {
        this.printerSpeedMode = printerSpeedMode;
    }

    public long getSortKey() {
        return sortKey;
    }

    public void setSortKey(long sortKey) {
        this.sortKey = sortKey;
    }

    @Override
    public String getId() {
        // Returns clientId, so the entity's generic id and its primary key are the same string.
        return clientId;
    }
}
