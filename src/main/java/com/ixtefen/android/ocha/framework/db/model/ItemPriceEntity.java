/*
 * Stores one price row for an item as a greenDAO entity keyed by a client-side string id rather
 * than a database row id. itemId ties the price to its item, and the remaining fields are stored
 * exactly as given, with no checks. getId returns clientId, so code written against DbEntityBase
 * sees the same key that greenDAO uses. The dirty flag is only stored here, and no other setter
 * touches it.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class ItemPriceEntity extends DbEntityBase<String> {
    /**
     * The primary key is a String, and SQLite assigns no value for a text key the way it does for
     * an integer row id, so callers set it before saving.
     */
    @Id
    private String clientId;
    private long serverId;
    private String itemId;
    /**
     * The price is held as text; nothing here parses it, so its format is whatever the writer
     * stored.
     */
    private String price;
    private int priceType;
    private String name;
    private int sequence;
    private boolean active;
    private long nextAcceptChange;
    /**
     * This is a boxed Boolean, unlike the other flags, so it can be null as well as true or false,
     * and callers that unbox it must handle null.
     */
    private Boolean pendingDeliveryPriceChange;
    private boolean enabled;
    /**
     * It changes only through setDirty; setting any other field leaves it as it was.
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

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getPriceType() {
        return priceType;
    }

    public void setPriceType(int priceType) {
        this.priceType = priceType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public long getNextAcceptChange() {
        return nextAcceptChange;
    }

    public void setNextAcceptChange(long nextAcceptChange) {
        this.nextAcceptChange = nextAcceptChange;
    }

    public Boolean getPendingDeliveryPriceChange() {
        return pendingDeliveryPriceChange;
    }

    public void setPendingDeliveryPriceChange(Boolean pendingDeliveryPriceChange) {
        this.pendingDeliveryPriceChange = pendingDeliveryPriceChange;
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

    @Override
    public String getId() {
        return clientId;
    }
}
