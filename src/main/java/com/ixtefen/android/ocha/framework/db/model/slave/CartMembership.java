/*
 * Records a member attached to a cart as a greenDAO entity keyed by the string clientId.
 * DBHostCart.getMembership loads one of these by the cart's cartMemberCid, so the cart refers to
 * this row while cartCid here refers back to the cart. Redeemed points are held as a long and the
 * redeemed value as text, both with plain unchecked getters and setters.
 */
package com.ixtefen.android.ocha.framework.db.model.slave;

import com.ixtefen.android.ocha.framework.db.model.DbEntityBase;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CartMembership extends DbEntityBase<String> {
    /**
     * Key that a DBHostCart stores in cartMemberCid to reach this row; getId returns it too.
     */
    @Id
    private String clientId;
    private long hostId;
    private long serverId;
    private String clientData;
    private boolean enabled;
    private long updTime;
    private long addTime;
    private boolean dirty;
    private long clientTime;
    private long uid;
    /**
     * A numeric member id, unlike the string keys that link cart rows to each other.
     */
    private long memberId;
    /**
     * clientId of the cart this membership belongs to; DBHostCart never queries by it and only
     * loads by its own cartMemberCid.
     */
    private String cartCid;
    private long deviceId;
    /**
     * Points are a whole count while redeemValue is text, so the two are not kept in the same
     * form.
     */
    private long redeemPoints;
    private String redeemValue;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public long getHostId() {
        return hostId;
    }

    public void setHostId(long hostId) {
        this.hostId = hostId;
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

    public long getClientTime() {
        return clientTime;
    }

    public void setClientTime(long clientTime) {
        this.clientTime = clientTime;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getMemberId() {
        return memberId;
    }

    public void setMemberId(long memberId) {
        this.memberId = memberId;
    }

    public String getCartCid() {
        return cartCid;
    }

    public void setCartCid(String cartCid) {
        this.cartCid = cartCid;
    }

    public long getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(long deviceId) {
        this.deviceId = deviceId;
    }

    public long getRedeemPoints() {
        return redeemPoints;
    }

    public void setRedeemPoints(long redeemPoints) {
        this.redeemPoints = redeemPoints;
    }

    public String getRedeemValue() {
        return redeemValue;
    }

    public void setRedeemValue(String redeemValue) {
        this.redeemValue = redeemValue;
    }

    /**
     * Returns clientId as the DbEntityBase key.
     */
    @Override
    public String getId() {
        return clientId;
    }
}
