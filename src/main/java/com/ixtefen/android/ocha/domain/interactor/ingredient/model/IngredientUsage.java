package com.ixtefen.android.ocha.domain.interactor.ingredient.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;

import java.math.BigDecimal;

/**
 * How much of an ingredient an item price or modifier option uses (objectType is an
 * IngredientUsageObjectType id), with the ingredient, its unit and stock as the server sends them.
 */
public class IngredientUsage extends SyncEntity {
    @SerializedName("object_type")
    public int objectType;
    /**
     * Client id of the price or option that objectType points at.
     */
    @SerializedName("object_cid")
    public String objectCid;
    @SerializedName("item_cid")
    public String itemCid;
    @SerializedName("ingredient_cid")
    public String ingredientCid;
    @SerializedName("ingredient_unit_cid")
    public String ingredientUnitCid;
    /**
     * BigDecimal keeps fractional amounts exact, for example 0.25 of a unit.
     */
    @SerializedName("amount_consume")
    public BigDecimal amountConsume;
    /**
     * Nested objects from the reply; they are null when their keys are absent.
     */
    @SerializedName("ingredient")
    public ItemIngredient ingredient;
    @SerializedName("stock_unit")
    public StockUnit stockUnit;
    @SerializedName("stock")
    public IngredientStock stock;
}
