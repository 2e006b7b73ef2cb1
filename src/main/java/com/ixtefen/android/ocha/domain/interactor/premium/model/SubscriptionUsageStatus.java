package com.ixtefen.android.ocha.domain.interactor.premium.model;

/**
 * The state of a branch's seat in the premium subscription.
 */
public enum SubscriptionUsageStatus {
    ACTIVE(1),
    REVOKED(2);

    private final int id;

    SubscriptionUsageStatus(int id) {
        this.id = id;
    }

    /**
     * This is the value used in SubscriptionUsage.status. Ordinals start at 0, so they don't match
     * it.
     */
    public int getId() {
        return id;
    }
}
