package com.ixtefen.android.ocha.domain.interactor.ingredient.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;

/**
 * One stock history line as shown to the user; type is a StockChangeType id.
 */
public class StockChangeLog extends SyncEntity {
    /**
     * Compare against StockChangeType.id, e.g. 3 for STOCK_DELETE.
     */
    @SerializedName("type")
    public int type;
    @SerializedName("ingredient_name")
    public String ingredientName;
    @SerializedName("ingredient_unit_name")
    public String ingredientUnitName;
    /**
     * Change amount as text in the ingredient's unit; not parsed here.
     */
    @SerializedName("amount_change_in_unit")
    public String amountChangeInUnit;
    @SerializedName("note")
    public String note;
    @SerializedName("client_time")
    public long clientTime;
}
