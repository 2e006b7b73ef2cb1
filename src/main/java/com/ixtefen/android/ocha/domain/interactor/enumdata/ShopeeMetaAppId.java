package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * App ids reported to the Shopee meta services.
 */
public enum ShopeeMetaAppId {
    APP_NA(0),
    APP_OCHA(1),
    APP_MOBILE(2),
    APP_MANAGER(3);

    /**
     * Explicit app id per constant; reordering the constants leaves it unchanged.
     */
    public final int id;

    ShopeeMetaAppId(int id) {
        this.id = id;
    }
}
