/*
 * Holds one extra-fee row belonging to a cart as a plain record, mapped onto the DBCART_EXTRA_FEE
 * table by DBCartExtraFeeDao. The key is the client-assigned string clientId, which getId also
 * returns through the DbEntityBase type. The record carries ordering integers (section, sequence),
 * display texts, a type code and text-valued percent and value fields. The accessors only read and
 * write fields, with no checks or conversion. Unset int, long and boolean fields are persisted as
 * 0 or false, and unset strings as NULL.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DBCartExtraFee extends DbEntityBase<String> {
    /**
     * The primary key. It must be non-null before insert, since the DAO does not bind a null here
     * and the column is NOT NULL.
     */
    @Id
    private String clientId;
    private long serverId;
    private long uid;
    private long deviceId;
    /**
     * section and sequence are NOT NULL integers. An entity whose setters were never called stores
     * 0 for both. Nothing here keeps the values unique or ordered.
     */
    private int section;
    private int sequence;
    private String text;
    private String textEn;
    /**
     * percent is stored as text, like value below. No numeric conversion or range check happens in
     * this class, and either may be NULL.
     */
    private String percent;
    private int type;
    private String extraFeeId;
    private long updTime;
    private long addTime;
    private String cartCid;
    private String clientData;
    /**
     * Persisted as 1 or 0, and so is dirty. Any nonzero stored number reads back as true.
     */
    private boolean enabled;
    private String value;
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

    public int getSection() {
        return section;
    }

    public void setSection(int section) {
        this.section = section;
    }

    public int getSequence() {
        return sequence;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getTextEn() {
        return textEn;
    }

    public void setTextEn(String textEn) {
        this.textEn = textEn;
    }

    public String getPercent() {
        return percent;
    }

    public void setPercent(String percent) {
        this.percent = percent;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getExtraFeeId() {
        return extraFeeId;
    }

    public void setExtraFeeId(String extraFeeId) {
        this.extraFeeId = extraFeeId;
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

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public boolean isDirty() {
        return dirty;
    }

    public void setDirty(boolean dirty) {
        this.dirty = dirty;
    }

    /**
     * Exposes clientId as the entity id, keeping DbEntityBase and the DAO key the same value.
     */
    @Override
    public String getId() {
        return clientId;
    }
}
