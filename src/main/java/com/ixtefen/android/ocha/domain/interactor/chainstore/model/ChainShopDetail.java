package com.ixtefen.android.ocha.domain.interactor.chainstore.model;

import com.ixtefen.android.ocha.domain.interactor.premium.model.SubscriptionModel;

import java.util.List;

/**
 * The chain's branches together with the chain's subscription.
 */
public class ChainShopDetail {
    private final List<ChainShop> shops;
    private final SubscriptionModel subscription;

    public ChainShopDetail(List<ChainShop> shops, SubscriptionModel subscription) {
        this.shops = shops;
        this.subscription = subscription;
    }

    public List<ChainShop> getShops() {
        return shops;
    }

    public SubscriptionModel getSubscription() {
        return subscription;
    }
}
