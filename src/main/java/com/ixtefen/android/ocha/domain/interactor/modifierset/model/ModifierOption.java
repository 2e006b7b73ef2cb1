/*
 * Models one choice within a modifier set, with its price and order, plus transient links to an
 * item and its ingredient consumptions that stay out of the JSON. merge folds a server copy with
 * the same client id into this option, and copyFrom duplicates another option, rebuilding its
 * ingredient list with new objects.
 */
package com.ixtefen.android.ocha.domain.interactor.modifierset.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;
import com.ixtefen.android.ocha.domain.util.AppLogger;
import com.google.gson.annotations.SerializedName;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ModifierOption extends SyncEntity {
    @SerializedName("mod_set_cid")
    public String modSetClientId;

    @SerializedName("name")
    public String name;

    @SerializedName("price")
    public BigDecimal price;

    @SerializedName("sequence")
    public int sequence;

    /**
     * Gson skips these transient fields, so ingredient data never travels in the option's own JSON
     * and is only filled and merged in memory.
     */
    transient public String itemClientId = null;
    transient public List<IngredientConsumption> ingredients = null;
    transient public ItemIngredient ingredientSet = null;
    /** The name of the set this option belongs to, for display. */
    transient public String modifierSetName;

    public ModifierOption() {
    }

    public ModifierOption(String name) {
        this.name = name;
    }

    public boolean merge(ModifierOption ItemModifierOption) {
        // Returns false with no change when the incoming option is null, has no client id or has a
        // different one; a null local client id also fails this test.
        if (ItemModifierOption == null || ItemModifierOption.clientId == null || !ItemModifierOption.clientId.equals(this.clientId)) {
            AppLogger.info(" No need to merge ModifierOptions with different ClientId. ");
            return false;
        }

        this.mergeServerResponse(ItemModifierOption);

        // A null or empty incoming ingredient list leaves the local list as it is.
        if (ItemModifierOption.ingredients != null && !ItemModifierOption.ingredients.isEmpty()) {
            if (this.ingredients != null && !this.ingredients.isEmpty()) {
                // existing entries keep their place and take the server values, new ones are appended
                LinkedHashMap<String, IngredientConsumption> mergeMap = new LinkedHashMap<>();
                for (IngredientConsumption consumption : this.ingredients) {
                    mergeMap.put(consumption.clientId, consumption);
                }

                // For example, local [A, B] and incoming [B2, C], where B2 shares B's client id,
                // give [A, B, C]: B has taken B2's values through mergeServerResponse, and C is
                // the incoming object itself. Duplicate client ids collapse into one entry.
                for (IngredientConsumption consumption : ItemModifierOption.ingredients) {
                    IngredientConsumption oldItem = mergeMap.get(consumption.clientId);
                    if (oldItem == null) {
                        mergeMap.put(consumption.clientId, consumption);
                    } else {
                        oldItem.mergeServerResponse(consumption);
                    }
                }

                List<IngredientConsumption> mergeResult = new ArrayList<>();
                mergeResult.addAll(mergeMap.values());
                this.ingredients = mergeResult;

            } else {
                // The incoming list object is adopted as is, so both options share it afterwards.
                this.ingredients = ItemModifierOption.ingredients;
            }
        }

        return true;
    }

    public void copyFrom(ModifierOption that) {

        if (that == null) { return; }

        super.baseCopy(that);

        this.modSetClientId = that.modSetClientId;
        this.name = that.name;
        this.price = that.price;
        this.sequence = that.sequence;
        this.itemClientId = that.itemClientId;
        // A null source list leaves this option's list untouched; otherwise each consumption is
        // rebuilt as a new object, so edits to the copy do not reach the source's entries.
        if (that.ingredients != null) {
            this.ingredients = new ArrayList<>();
            for (IngredientConsumption consumption : that.ingredients) {
                IngredientConsumption itemIngredient = new IngredientConsumption(consumption.amountConsume);
                itemIngredient.copyFrom(consumption);
                this.ingredients.add(itemIngredient);
            }
        }

        // ingredientSet is shared by reference, and modifierSetName is not copied at all.
        this.ingredientSet = that.ingredientSet;
    }
}
