/*
 * Stores one notification as a greenDAO entity: an auto-keyed row with a delivery time, read and
 * enabled flags, and an opaque data string.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class OcNotification {
    @Id
    private Long id;
    private long deliveryTime;
    /**
     * Because the field is named isRead, its accessors are getIsRead and setIsRead rather than
     * isRead().
     */
    private boolean isRead;
    private boolean enabled;
    /**
     * Free-form text; nothing here parses it.
     */
    private String data;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public long getDeliveryTime() {
        return deliveryTime;
    }

    public void setDeliveryTime(long deliveryTime) {
        this.deliveryTime = deliveryTime;
    }

    public boolean getIsRead() {
        return isRead;
    }

    public void setIsRead(boolean isRead) {
        this.isRead = isRead;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
