/*
 * Item sale kinds, normal or by weight, with ids 0 to 2.
 */
package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Item sale kinds.
 */
public enum ItemType {
    ITEM_TYPE_NA(0),
    ITEM_TYPE_NORMAL(1),
    ITEM_TYPE_WEIGHT(2);

    public final int id;

    ItemType(int id) {
        this.id = id;
    }
}
