/*
 * Holds one ingredient's remaining stock and its low-stock threshold as BigDecimal values, with
 * Gson field names for syncing.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;

/**
 * IngredientStock
 *
 * The ingredient's stock and threshold
 *
 */
public class IngredientStock extends SyncEntity {

    @SerializedName("ingredient_cid")
    public String ingredientCid;

    @SerializedName("stock_remain")
    public BigDecimal stockRemain;

    @SerializedName("threshold_low")
    public BigDecimal thresholdLow;

    public IngredientStock() { }

    /**
     * Both amounts are parsed with the BigDecimal string constructor, so a non-numeric string
     * throws NumberFormatException. For example, "2.5" becomes 2.5 with scale 1.
     */
    public IngredientStock(String cid, String remain, String thresholdLow) {
        this.ingredientCid = cid;
        this.stockRemain = new BigDecimal(remain);
        this.thresholdLow = new BigDecimal(thresholdLow);
    }
}
