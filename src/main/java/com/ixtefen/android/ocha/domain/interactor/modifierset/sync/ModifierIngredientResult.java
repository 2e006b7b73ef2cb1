package com.ixtefen.android.ocha.domain.interactor.modifierset.sync;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The ingredient usages of a modifier set's options (keyed by option client id; null when the
 * options were not loaded) and a page of item ingredients.
 */
public final class ModifierIngredientResult {
    private final HashMap<String, ArrayList<IngredientConsumption>> ingredientUsages;
    private final List<ItemIngredient> ingredients;

    /**
     * Both references are kept as given; the map and the list are shared with the caller and stay
     * mutable.
     */
    public ModifierIngredientResult(HashMap<String, ArrayList<IngredientConsumption>> ingredientUsages, List<ItemIngredient> ingredients) {
        this.ingredientUsages = ingredientUsages;
        this.ingredients = ingredients;
    }

    /**
     * Returns the map itself, so changes made through it change this result.
     */
    public HashMap<String, ArrayList<IngredientConsumption>> getIngredientUsages() {
        return ingredientUsages;
    }

    public List<ItemIngredient> getIngredients() {
        return ingredients;
    }
}
