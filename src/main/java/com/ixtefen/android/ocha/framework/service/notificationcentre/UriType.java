package com.ixtefen.android.ocha.framework.service.notificationcentre;

/**
 * Paths of notification links under the "pos.example" authority.
 */
public enum UriType {
    HOME_TAB("home"),
    ACTIVITY_TAB("activity"),
    MORE_TAB("more"),
    /**
     * The only key with a slash; it is a two-segment path.
     */
    PAYMENT_HISTORY("payment/history");

    private final String key;

    UriType(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
