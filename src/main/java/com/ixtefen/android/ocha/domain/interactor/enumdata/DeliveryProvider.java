package com.ixtefen.android.ocha.domain.interactor.enumdata;

/**
 * Delivery platforms an order can come from.
 */
public enum DeliveryProvider {
    /**
     * The server uses the id; 0 means no provider.
     */
    DELIVERY_PROVIDER_NA(0),
    DELIVERY_PROVIDER_FOODY(1);

    public final int id;

    DeliveryProvider(int id) {
        this.id = id;
    }
}
