/*
 * Holds one delivery order row for greenDAO, keyed by the string clientId. DBDeliveryOrderDao maps
 * all seven fields to DBDELIVERY_ORDER columns.
 */
package com.ixtefen.android.ocha.framework.db.model;

import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;

@Entity
public class DBDeliveryOrder {
    /**
     * Primary key; it must be set before insert because CLIENT_ID is NOT NULL.
     */
    @Id
    private String clientId;
    private String deliveryId;
    private String orderId;
    /**
     * Maps an INTEGER NOT NULL column, so an unset value is stored as 0.
     */
    private int deliveryStatus;
    /**
     * searchKey may be null and is stored as TEXT, while sortKey is a non-null INTEGER that is 0
     * on a new object.
     */
    private String searchKey;
    private long sortKey;
    private String data;

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public int getDeliveryStatus() {
        return deliveryStatus;
    }

    public void setDeliveryStatus(int deliveryStatus) {
        this.deliveryStatus = deliveryStatus;
    }

    public String getSearchKey() {
        return searchKey;
    }

    public void setSearchKey(String searchKey) {
        this.searchKey = searchKey;
    }

    public long getSortKey() {
        return sortKey;
    }

    public void setSortKey(long sortKey) {
        this.sortKey = sortKey;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
