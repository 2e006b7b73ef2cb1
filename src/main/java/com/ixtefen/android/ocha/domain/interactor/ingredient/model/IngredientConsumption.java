/*
 * Records how much of an ingredient an item or another object consumes. It is a synced entity
 * whose fields map to JSON keys through Gson names.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierOption;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * The ingredient-item relationship
 */
public class IngredientConsumption extends SyncEntity implements Serializable {

    @SerializedName("item_cid")
    public String itemCid;

    @SerializedName("ingredient_cid")
    public String ingredientCid;

    @SerializedName("stock_type")
    public int stockType;

    @SerializedName("object_cid")
    public String objectCid;

    @SerializedName("object_type")
    public int objectType;

    @SerializedName("amount_consume")
    public BigDecimal amountConsume;

    @SerializedName("ingredient_unit_cid")
    public String ingredientUnitCid;

    /**
     * Because the field is transient, neither Java serialization nor Gson stores it, and copyFrom
     * does not copy it.
     */
    transient public ModifierOption modifierOption = null;

    public IngredientConsumption() {
    }

    /**
     * Sets only the amount. The string ids stay null and the int types stay zero.
     */
    public IngredientConsumption(BigDecimal amountConsume) {
        this.amountConsume = amountConsume;
    }

    /**
     * Copies the base synced state through baseCopy and then the seven serialized fields from the
     * source. A null source leaves this object unchanged. amountConsume is shared by reference.
     */
    public void copyFrom(IngredientConsumption ingredientConsumption) {
        if (ingredientConsumption == null) return;


        super.baseCopy(ingredientConsumption);

        this.itemCid = ingredientConsumption.itemCid;
        this.ingredientCid = ingredientConsumption.ingredientCid;
        this.stockType = ingredientConsumption.stockType;
        this.ingredientUnitCid = ingredientConsumption.ingredientUnitCid;
        this.amountConsume = ingredientConsumption.amountConsume;
        this.objectCid = ingredientConsumption.objectCid;
        this.objectType = ingredientConsumption.objectType;
    }
}
