package com.ixtefen.android.ocha.domain.interactor.item.model;

import com.google.gson.annotations.SerializedName;

/**
 * Server-side state of one item price: when the next price change is accepted.
 */
public class ItemOption {
    /**
     * Id of the item price that this change limit belongs to.
     */
    @SerializedName("object_id")
    public String objectId;
    @SerializedName("next_accept_change")
    public long nextAcceptChange;
}
