/*
 * Represents one discount applied to a cart, built either from a Discount definition or by copying
 * another CartDiscount. Building from a Discount sets quantity to 1, takes the user and device ids
 * from SessionManager2, and takes its own list of the category links. Sorting puts percentage
 * discounts ahead of fixed-value ones, then orders by name.
 */
package com.ixtefen.android.ocha.domain.interactor.cart.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncHostEntity;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.discount.model.DiscountCategoryLink;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CartDiscount extends SyncHostEntity implements Comparable {

    @SerializedName("cart_cid")
    public String cartClientId;

    @SerializedName("discount_cid")
    public String discountId;

    @SerializedName("name")
    public String name;

    @SerializedName("value")
    public BigDecimal value;

    @SerializedName("discounted_value")
    public BigDecimal discountedValue;

    @SerializedName("discount_type")
    public int discountType;

    @SerializedName("quantity")
    public int quantity;

    @SerializedName("uid")
    public long uid;

    @SerializedName("device_id")
    public long deviceId;

    public transient String cartItemId;

    public transient List<DiscountCategoryLink> appliedItems;

    /**
     * Casts, so comparing with a non-CartDiscount throws ClassCastException.
     */
    @Override
    public int compareTo(Object another) {
        return compareByType((CartDiscount) another);
    }

    public CartDiscount() {

    }

    public CartDiscount(CartDiscount other) {
        super(other);

        this.copyFields(other);
    }

    /**
     * enabled is copied here as well as by the base copy, and appliedItems is shared with the
     * source rather than copied.
     */
    private void copyFields(CartDiscount other) {
        this.discountId = other.discountId;
        this.name = other.name;
        this.value = other.value;
        this.discountType = other.discountType;
        this.quantity = other.quantity;
        this.uid = other.uid;
        this.deviceId = other.deviceId;

        this.cartItemId = other.cartItemId;
        this.enabled = other.enabled;

        this.appliedItems = other.appliedItems;
    }

    /**
     * appliedItems stays null when the discount has no category links; otherwise it is a new list
     * holding the same link objects.
     */
    public CartDiscount(Discount discount) {
        discountId = discount.clientId;
        name = discount.name;
        value = discount.value;
        discountType = discount.type;
        quantity = 1;

        uid = SessionManager2.getUid();
        deviceId = SessionManager2.getDeviceId();

        if (discount.hasCategoryLinks()) {
            appliedItems = new ArrayList<>();
            appliedItems.addAll(discount.categoryLinks);
        }
    }

    /**
     * Percentage vs fixed value returns -1, and any other pair of differing types returns 1, so
     * fixed vs percentage gives 1. For equal types the case-sensitive name comparison decides, so
     * both names must be non-null.
     */
    public int compareByType(CartDiscount another) {
        if (discountType != another.discountType) {
            if (discountType == DiscountType.DISCOUNT_PERCENTAGE.id && another.discountType == DiscountType.DISCOUNT_FIXED_VALUE.id) {
                return -1;
            } else {
                return 1;
            }
        }

        return name.compareTo(another.name);
    }
}
