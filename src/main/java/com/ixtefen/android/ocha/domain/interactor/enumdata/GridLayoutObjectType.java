package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Kinds of object a grid cell holds.
 */
public enum GridLayoutObjectType {
    /**
     * The server uses the id; 0 means an empty cell.
     */
    GRID_NA(0),
    GRID_ITEM(1),
    GRID_DISCOUNT(2),
    GRID_EXTRA_FEE(3);

    public final int id;

    GridLayoutObjectType(int id) {
        this.id = id;
    }
}
