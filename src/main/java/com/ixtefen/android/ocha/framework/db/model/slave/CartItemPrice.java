/*
 * Represents one price entry chosen for a cart line, as a greenDAO entity whose string key
 * clientId is also what getId returns. A CartItem points here by storing this clientId in its
 * cartItemPriceId, and CartItem.getCartItemPrice loads the row back by that key. All fields are
 * plain values with unchecked getters and setters, and the price itself is kept as text.
 */
package com.ixtefen.android.ocha.framework.db.model.slave;

import com.ixtefen.android.ocha.framework.db.model.DbEntityBase;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class CartItemPrice extends DbEntityBase<String> {
    /**
     * Key that CartItem.setCartItemPrice copies into cartItemPriceId; a null here means that call
     * stores no link.
     */
    @Id
    private String clientId;
    private long hostId;
    private long serverId;
    /**
     * Set independently of CartItem.cartItemPriceId; nothing in this class keeps the two
     * directions in step.
     */
    private String cartItemId;
    private String clientData;
    private boolean enabled;
    private long updTime;
    private long addTime;
    private String itemPriceId;
    private String name;
    /**
     * Text rather than a number, so no rounding happens here; conversion is up to the reader.
     */
    private String price;
    private boolean dirty;
    private long uid;
    private long deviceId;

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

    public String getCartItemId() {
        return cartItemId;
    }

    public void setCartItemId(String cartItemId) {
        this.cartItemId = cartItemId;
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

    public String getItemPriceId() {
        return itemPriceId;
    }

    public void setItemPriceId(String itemPriceId) {
        this.itemPriceId = itemPriceId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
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

    /**
     * Returns clientId as the DbEntityBase key.
     */
    @Override
    public String getId() {
        return clientId;
    }
}
