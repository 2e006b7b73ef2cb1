package com.ixtefen.android.ocha.framework.service.host.helper;

/**
 * Kinds of work the host's server sync thread runs; the value is also the handler message id.
 */
public enum TaskType {
    /**
     * The values must stay distinct because they double as handler message ids.
     */
    SYNC_CART(1),
    SYNC_ORDER(2),
    LOAD_CART_FROM_SERVER(3),
    BROADCAST_CART_UPDATED_FROM_SERVER(4),
    CLOSE_SYNC_MANAGER(5);

    private final int value;

    TaskType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
