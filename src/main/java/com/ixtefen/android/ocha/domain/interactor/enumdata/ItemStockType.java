package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * How an item's stock is kept.
 */
public enum ItemStockType {
    /**
     * The server uses the id; 0 means no stock handling.
     */
    ITEM_NA(0),
    ITEM_TRACK_STOCK(1),
    ITEM_MANAGE_RECIPE(2);

    public final int id;

    ItemStockType(int id) {
        this.id = id;
    }
}
