/*
 * Wire form of one modifier set; fromModifierSet builds it from a domain ModifierSet by reusing
 * the set's option and item link lists and gathering the options' ingredient consumptions into one
 * list.
 */
package com.ixtefen.android.ocha.framework.service.itemmodifier.model;

import com.google.gson.annotations.SerializedName;
import java.util.ArrayList;
import java.util.List;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ItemModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierOption;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierSet;

/**
 * One modifier set with its options, item links and the ingredients its options consume.
 */
public class ItemModifierUpdate {
    @SerializedName("modifier_set")
    public ModifierSet modifierSet;
    @SerializedName("options")
    public List<ModifierOption> options;
    @SerializedName("item_sets")
    public List<ItemModifierSet> itemSets;
    @SerializedName("ingredients")
    public List<IngredientConsumption> ingredients;

    /**
     * A null set throws NullPointerException at the first field read; options and itemSets share
     * the set's own lists rather than copies.
     */
    public static ItemModifierUpdate fromModifierSet(ModifierSet set) {
        ItemModifierUpdate update = new ItemModifierUpdate();
        update.modifierSet = set;
        update.options = set.options;
        update.itemSets = set.itemLinks;
        // ingredients stays null unless some option has a non-null list; for example options
        // holding [a,b], null and [c] give [a,b,c], with duplicates kept.
        if (set.options != null) {
            for (ModifierOption option : set.options) {
                if (option.ingredients != null) {
                    if (update.ingredients == null) {
                        update.ingredients = new ArrayList<>();
                    }
                    update.ingredients.addAll(option.ingredients);
                }
            }
        }
        return update;
    }
}
