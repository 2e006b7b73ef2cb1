package com.ixtefen.android.ocha.domain.interactor.premium.model;

/**
 * The state of the chain's premium subscription.
 */
public enum SubscriptionInfoStatus {
    ACTIVE(1);

    private final int id;

    SubscriptionInfoStatus(int id) {
        this.id = id;
    }

    /**
     * Compare Info.status with this id, not with the ordinal.
     */
    public int getId() {
        return id;
    }
}
