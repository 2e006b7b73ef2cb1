/*
 * A Gson data holder with no logic: each public field maps to the JSON key in its annotation, and
 * a key missing from a reply leaves its field null. Prices come in two lists, fixed and variable,
 * while priceOptions carries per-price server state such as when the next price change is
 * accepted; ingredient consumption and ingredient usage are separate lists.
 */
package com.ixtefen.android.ocha.domain.interactor.item.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientUsage;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ItemModifierSet;
import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;

import java.util.List;

/**
 * An item with everything that belongs to it, as sent to and returned by the item save call.
 */
public class ItemBundle {
    @SerializedName("item")
    public MenuItem2 item;
    @SerializedName("options")
    public ItemOption2 options;
    @SerializedName("prices")
    public List<ItemPrice> prices;
    @SerializedName("variable_prices")
    public List<ItemPrice> variablePrices;
    @SerializedName("price_options")
    public List<ItemOption> priceOptions;
    @SerializedName("ingredients")
    public List<IngredientConsumption> ingredients;
    @SerializedName("ingredient_usages")
    public List<IngredientUsage> ingredientUsages;
    @SerializedName("printing_config")
    public ItemPrinter printingConfig;
    @SerializedName("tags")
    public List<ItemModifierSet> tags;
    @SerializedName("availability")
    public ItemAvailability availability;
}
