/*
 * Item price kinds with numeric ids 0 to 3, read through the id field.
 */
package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Item price kinds.
 */
public enum ItemPriceType {
    ITEM_PRICE_NA(0),
    ITEM_PRICE_FIXED_VALUE(1),
    ITEM_PRICE_VARIABLE(2),
    ITEM_PRICE_DELIVERY_NOW(3);

    public final int id;

    ItemPriceType(int id) {
        this.id = id;
    }
}
