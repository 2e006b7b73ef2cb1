package com.ixtefen.android.ocha.domain.interactor.ingredient.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;

/**
 * A manual change of an ingredient's stock; changeAmount is signed text ("-5" for a decrease).
 */
public class IngredientStockChange extends SyncEntity {
    @SerializedName("ingredient_stock_cid")
    public String ingredientStockCid;
    /**
     * Signed decimal held as text, not a number; parse it before doing arithmetic.
     */
    @SerializedName("change_amount")
    public String changeAmount;
    @SerializedName("note")
    public String note;
    @SerializedName("uid")
    public long uid;
}
