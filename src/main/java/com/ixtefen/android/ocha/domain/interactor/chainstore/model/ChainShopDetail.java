/*
 * Pairs a chain's branch list with its subscription. Both fields are final and set once by the
 * constructor, but the list is stored as passed in, so the caller's later changes to it show
 * through getShops.
 */
package com.ixtefen.android.ocha.domain.interactor.chainstore.model;

import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionDetail;

import java.util.List;

/**
 * The chain's branches together with the chain's subscription.
 */
public class ChainShopDetail {
    private final List<ChainShop> shops;
    private final SubscriptionDetail subscription;

    public ChainShopDetail(List<ChainShop> shops, SubscriptionDetail subscription) {
        this.shops = shops;
        this.subscription = subscription;
    }

    public List<ChainShop> getShops() {
        return shops;
    }

    public SubscriptionDetail getSubscription() {
        return subscription;
    }
}
