/*
 * Stock change kinds with integer ids, STOCK_NA at 0, then create, update and delete at 1 to 3.
 */
package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Kinds of stock change.
 */
public enum StockChangeType {
    STOCK_NA(0),
    STOCK_CREATE(1),
    STOCK_UPDATE(2),
    STOCK_DELETE(3);

    public final int id;

    StockChangeType(int id) {
        this.id = id;
    }
}
