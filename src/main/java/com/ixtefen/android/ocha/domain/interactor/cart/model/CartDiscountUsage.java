/*
 * Holds one link from a cart item to a cart discount, with a sequence, active and enabled flags
 * and server add and update times, all mapped to JSON keys through Gson. Instances order by
 * sequence, and local state is copied apart from the server timestamps, which arrive through
 * mergeTimestamps.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CartDiscountUsage implements Serializable, Comparable {

    @SerializedName("cart_discount_cid")
    public String cartDiscountId;

    @SerializedName("sequence")
    public int sequence;

    @SerializedName("is_active")
    public boolean isActive = true;

    @SerializedName("enabled")
    public boolean enabled = true;

    @SerializedName("add_time")
    public long addTime;
    @SerializedName("upd_time")
    public long updateTime;


    public CartDiscountUsage() {

    }

    public CartDiscountUsage(String cartDiscountCid, int sequence) {
        this();
        this.cartDiscountId = cartDiscountCid;
        this.sequence = sequence;
    }

    /**
     * Copies only id, sequence and the two flags, so the timestamps stay zero until
     * mergeTimestamps is called.
     */
    public CartDiscountUsage(CartDiscountUsage other) {
        this.cartDiscountId = other.cartDiscountId;
        this.sequence = other.sequence;
        this.isActive = other.isActive;
        this.enabled = other.enabled;
    }

    public void mergeTimestamps(CartDiscountUsage other) {
        this.addTime = other.addTime;
        this.updateTime = other.updateTime;
    }

    public int compareSequence(CartDiscountUsage other) {
        // Difference of sequences, so sequence 2 against 5 gives -3 and this usage sorts first.
        return this.sequence - other.sequence;
    }

    public String toKey() {
        // Id followed by a 1 or 0 for each flag, so id "d7", active and not enabled, gives "d710".
        return cartDiscountId + (isActive ? 1 : 0) + (enabled ? 1 : 0);
    }

    @Override
    public int compareTo(Object another) {
        // Throws ClassCastException when given anything other than a CartDiscountUsage.
        CartDiscountUsage other = (CartDiscountUsage) another;
        return compareSequence(other);
    }
}
