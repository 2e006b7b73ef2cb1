/*
 * Tax kinds, each with an integer id, from TAX_NA at 0 to service charge at 3.
 */
package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Tax kinds.
 */
public enum TaxType {
    TAX_NA(0),
    TAX_NORMAL(1),
    VAT(2),
    TAX_SERVICE_CHARGE(3);

    public final int id;

    TaxType(int id) {
        this.id = id;
    }
}
