/*
 * Holds one order as plain fields that greenDAO's @Entity annotation maps to a table, with the
 * String clientId marked @Id as its primary key. DBOrderDao copies every field to and from its
 * column through these getters and setters, so adding or removing a field means changing that DAO
 * too. The class extends DbEntityBase with a String type argument and answers getId with the
 * client id.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DBOrderEntity extends DbEntityBase<String> {
    /**
     * The caller must assign this before insert, because DBOrderDao returns it unchanged after
     * insert and never derives it from the row id.
     */
    @Id
    private String clientId;
    /**
     * Primitive, so an unset server id is 0 rather than null; the matching column is NOT NULL.
     */
    private long serverId;
    private String clientData;
    private long updTime;
    private long addTime;
    private int status;
    private long uid;
    private String cashierName;
    private String moneyRounding;
    private String moneyPayable;
    /**
     * Exposed by DBOrderDao as the OrderTime Property and stored in CLIENT_TIME.
     */
    private long clientTime;
    private String cartCid;
    private String taxInvoice;
    /**
     * Exposed by DBOrderDao as the Valid Property and stored in ENABLED.
     */
    private boolean enabled;
    private boolean dirty;
    private long deviceId;
    private int appType;
    private int provider;
    /**
     * Stored in the ORDER_PACK column.
     */
    private String orderData;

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

    public String getClientData() {
        return clientData;
    }

    public void setClientData(String clientData) {
        this.clientData = clientData;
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

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public String getCashierName() {
        return cashierName;
    }

    public void setCashierName(String cashierName) {
        this.cashierName = cashierName;
    }

    public String getMoneyRounding() {
        return moneyRounding;
    }

    public void setMoneyRounding(String moneyRounding) {
        this.moneyRounding = moneyRounding;
    }

    public String getMoneyPayable() {
        return moneyPayable;
    }

    public void setMoneyPayable(String moneyPayable) {
        this.moneyPayable = moneyPayable;
    }

    public long getClientTime() {
        return clientTime;
    }

    public void setClientTime(long clientTime) {
        this.clientTime = clientTime;
    }

    public String getCartCid() {
        return cartCid;
    }

    public void setCartCid(String cartCid) {
        this.cartCid = cartCid;
    }

    public String getTaxInvoice() {
        return taxInvoice;
    }

    public void setTaxInvoice(String taxInvoice) {
        this.taxInvoice = taxInvoice;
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

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public int getProvider() {
        return provider;
    }

    public void setProvider(int provider) {
        this.provider = provider;
    }

    public String getOrderData() {
        return orderData;
    }

    public void setOrderData(String orderData) {
        this.orderData = orderData;
    }

    /**
     * Returns the same value as getClientId, so the base type sees the client id as the entity's
     * id; there is no separate id field that could drift from it.
     */
    @Override
    public String getId() {
        return clientId;
    }
}
