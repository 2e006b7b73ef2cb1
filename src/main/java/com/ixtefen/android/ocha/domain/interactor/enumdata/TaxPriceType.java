package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Whether tax is inside the price or added on top.
 */
public enum TaxPriceType {
    PRICE_NA(0),
    PRICE_INCLUDED(1),
    PRICE_ADD(2);

    /**
     * Explicit numeric id, independent of the constants' declaration order.
     */
    public final int id;

    TaxPriceType(int id) {
        this.id = id;
    }
}
