/*
 * Per-shop data version keys, one constant for each kind of synced record.
 */
package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Version keys of per-shop data.
 */
public enum DataVersionType {
    /**
     * Ids run 0 to 19 in declaration order, so each id equals its ordinal; inserting a constant
     * mid-list would break that.
     */
    VER_NA(0),
    VER_SETTING(1),
    VER_CATEGORY(2),
    VER_ITEM(3),
    VER_MODIFIER(4),
    VER_DISCOUNT(5),
    VER_EXTRA_FEE(6),
    VER_TAX(7),
    VER_PRINTER(8),
    VER_STAFF(9),
    VER_TABLE(10),
    VER_GRID_LAYOUT(11),
    VER_ORDER(12),
    VER_CART(13),
    VER_INGREDIENT(14),
    VER_INGREDIENT_STOCK(15),
    VER_STOCK_UNIT(16),
    VER_MEMBER_RULE(17),
    VER_MEMBER_POINT(18),
    VER_PRINTING_LOG(19);

    public final int id;

    DataVersionType(int id) {
        this.id = id;
    }
}
