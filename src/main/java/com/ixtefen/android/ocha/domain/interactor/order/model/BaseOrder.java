/*
 * Keeps an order record's status as a bit set of OrderStatus ids, on top of the SyncHostEntity
 * fields, which the copy constructor copies through super before the status. setStatus only adds
 * bits and statusContains tests them.
 */
package com.ixtefen.android.ocha.domain.interactor.order.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncHostEntity;
import com.ixtefen.android.ocha.domain.interactor.enumdata.OrderStatus;
import com.google.gson.annotations.SerializedName;

public class BaseOrder extends SyncHostEntity {
    @SerializedName("status")
    public int status;

    public BaseOrder() {
    }

    public BaseOrder(final BaseOrder that) {
        super(that);
        this.status = that.status;
    }

    // BITWISE FLAG

    public void setStatus(final OrderStatus orderStatus) {
        // OR keeps every flag already set, e.g. status 1 with id 4 becomes 5.
        this.status = this.status | orderStatus.id;
    }

    public boolean statusContains(final OrderStatus orderStatus) {
        if(orderStatus.id == 0) {
            // a status without flag bits only matches an exactly equal status
            return this.status == orderStatus.id;
        }
        // One shared bit is enough, so status 5 contains id 4 and also id 6.
        return (this.status & orderStatus.id) > 0;
    }

    public boolean statusNotContain(final OrderStatus orderStatus) {
        return ! statusContains(orderStatus);
    }
}
