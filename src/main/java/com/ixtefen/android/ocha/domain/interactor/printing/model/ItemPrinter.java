package com.ixtefen.android.ocha.domain.interactor.printing.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.google.gson.annotations.SerializedName;

/**
 * Binds an item to the kitchen printer that prints it.
 */
public class ItemPrinter extends SyncEntity {

    /**
     * Client ids of the item and the printer. Each entry links exactly one item to one printer.
     */
    @SerializedName("item_cid")
    public String itemId;

    @SerializedName("printer_cid")
    public String printerId;

    /** The link's state: stored as the link's enabled, locally and on the server, and read back into both. */
    @SerializedName("active")
    public boolean active;
}
