/*
 * Holds one discount row of a cart as a plain persistence record, mapped field by field onto the
 * DBCART_DISCOUNT table by DBCartDiscountDao. The string clientId is the table's primary key, and
 * getId exposes that same key through the DbEntityBase type. cartCid and cartItemId hold string
 * references to other rows. The getters and setters only read and write fields: they do no
 * validation, conversion or defaulting. Primitive fields that are never set keep Java's zero or
 * false and are stored that way.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DBCartDiscount extends DbEntityBase<String> {
    /**
     * The primary key. It has to be non-null before an insert, because the DAO leaves a null key
     * unbound and CLIENT_ID is declared TEXT PRIMARY KEY NOT NULL.
     */
    @Id
    private String clientId;
    private long serverId;
    private String cartCid;
    private String clientData;
    /**
     * The DAO stores this flag and dirty as 1 or 0 in INTEGER NOT NULL columns, so it can never
     * come back as null.
     */
    private boolean enabled;
    private long updTime;
    private long addTime;
    private boolean dirty;
    private String discountId;
    private String name;
    /**
     * The VALUE column is TEXT and may hold NULL. This class neither parses the value nor checks
     * its range.
     */
    private String value;
    private int discountType;
    private int quantity;
    private long uid;
    private long deviceId;
    private String cartItemId;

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

    public String getCartCid() {
        return cartCid;
    }

    public void setCartCid(String cartCid) {
        this.cartCid = cartCid;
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

    public String getDiscountId() {
        return discountId;
    }

    public void setDiscountId(String discountId) {
        this.discountId = discountId;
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

    public int getDiscountType() {
        return discountType;
    }

    public void setDiscountType(int discountType) {
        this.discountType = discountType;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public String getCartItemId() {
        return cartItemId;
    }

    public void setCartItemId(String cartItemId) {
        this.cartItemId = cartItemId;
    }

    /**
     * Returns the same clientId, so the id seen through DbEntityBase always matches the key the
     * DAO uses for load and update.
     */
    @Override
    public String getId() {
        return clientId;
    }
}
