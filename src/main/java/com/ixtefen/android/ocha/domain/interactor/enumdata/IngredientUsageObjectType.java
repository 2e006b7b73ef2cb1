/*
 * Owners an ingredient usage can belong to, item price or modifier option, with ids 0 to 2.
 */
package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * What an ingredient usage belongs to.
 */
public enum IngredientUsageObjectType {
    IngredientUsage_NA(0),
    IngredientUsage_ITEM_PRICE(1),
    IngredientUsage_MOD_OPT(2);

    public final int id;

    IngredientUsageObjectType(int id) {
        this.id = id;
    }
}
