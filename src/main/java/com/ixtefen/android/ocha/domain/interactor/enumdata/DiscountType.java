package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * How a discount value is read.
 */
public enum DiscountType {
    /**
     * The server uses the id; 0 means no type was set.
     */
    DISCOUNT_NA(0),
    DISCOUNT_PERCENTAGE(1),
    DISCOUNT_FIXED_VALUE(2);

    public final int id;

    DiscountType(int id) {
        this.id = id;
    }
}
