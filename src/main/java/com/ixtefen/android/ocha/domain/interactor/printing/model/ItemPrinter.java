package com.ixtefen.android.ocha.domain.interactor.printing.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Binds an item to the kitchen printer that prints it.
 */
public class ItemPrinter extends SyncEntity {

    @SerializedName("item_cid")
    public String itemId;

    @SerializedName("printer_cid")
    public String printerId;

    @SerializedName("active")
    public boolean active;
}
