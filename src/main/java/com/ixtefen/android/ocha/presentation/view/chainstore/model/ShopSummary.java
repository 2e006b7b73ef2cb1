package com.ixtefen.android.ocha.presentation.view.chainstore.model;

import java.io.Serializable;

/**
 * Id and name of a chain shop, handed to the create-branch screen as an intent extra.
 */
public class ShopSummary implements Serializable {
    /**
     * Serializable so it can travel as an intent extra, so any added field must be serializable
     * too.
     */
    public long shopId;
    public String shopName;

    public ShopSummary(long shopId, String shopName) {
        this.shopId = shopId;
        this.shopName = shopName;
    }
}
