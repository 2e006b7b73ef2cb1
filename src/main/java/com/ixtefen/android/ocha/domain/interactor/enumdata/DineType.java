package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * How an order is served.
 */
public enum DineType {
    /**
     * The server uses the id; 0 means no dine type was set.
     */
    DINE_NA(0),
    DINE_IN(1),
    TAKE_AWAY(2);

    public final int id;

    DineType(int id) {
        this.id = id;
    }
}
