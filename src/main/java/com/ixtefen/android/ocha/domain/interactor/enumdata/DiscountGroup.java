/*
 * Discount scopes with numeric ids 0 to 2; only the id field carries the number.
 */
package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * What a discount applies to.
 */
public enum DiscountGroup {
    DISCOUNT_GROUP_NA(0),
    DISCOUNT_GROUP_GLOBAL(1),
    DISCOUNT_GROUP_CATEGORY(2);

    public final int id;

    DiscountGroup(int id) {
        this.id = id;
    }
}
