package com.ixtefen.android.ocha.framework.service.host.helper;

/**
 * Kinds of work the host's server sync thread runs.
 */
public enum TaskType {
    SYNC_CART,
    SYNC_ORDER,
    LOAD_CART_FROM_SERVER,
    BROADCAST_CART_UPDATED_FROM_SERVER,
    CLOSE_SYNC_MANAGER
}
