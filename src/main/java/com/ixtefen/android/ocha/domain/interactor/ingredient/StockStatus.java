package com.ixtefen.android.ocha.domain.interactor.ingredient;

/**
 * Stock level of an ingredient or item.
 */
public enum StockStatus {
    /**
     * Constants run from most to least stock, and ordinal order follows that.
     */
    ENOUGH,
    LOW_STOCK,
    NO_STOCK
}
