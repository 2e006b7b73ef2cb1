package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Version keys of data shared by all shops.
 */
public enum CommonDataVersionType {
    /**
     * Zero means no key; real keys start at 1.
     */
    VER_NA(0),
    VER_LOCATION_LIST(1),
    VER_SHOP_CATEGORY(2),
    VER_PRODUCT_CATEGORY(3),
    VER_LOCATION_V2_LIST(4);

    public final int id;

    CommonDataVersionType(int id) {
        this.id = id;
    }
}
