package com.ixtefen.android.ocha.domain.interactor.modifier.datastore;

import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ItemModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierSet;

import java.util.List;

import rx.Observable;

/**
 * Modifier sets with their options, item bindings and ingredients: stored locally, synced with
 * the server.
 */
public interface ModifierDataStore {
    /** Fetches every set from the server and stores it; publishEvent also posts the change. */
    Observable<List<ModifierSet>> fetchAllModifierSets(boolean publishEvent);

    /** Uploads the sets and emits them as the server stored them. */
    Observable<List<ModifierSet>> uploadDirtyModifierSets(List<ModifierSet> sets);

    Observable<ModifierSet> uploadModifierSet(ModifierSet set);

    Observable<List<ModifierSet>> loadAllModifierSets(boolean loadOption);

    /**
     * GetIngredientsInteractor and GetModifierInteractor both pass true; GetIngredientsInteractor
     * then reads set.options and allows it to be null.
     */
    Observable<ModifierSet> getModifierSet(String clientId, boolean loadOptions);

    /** Each set changed locally from now on. */
    Observable<ModifierSet> observeModifierSetUpdates();

    Observable<List<ItemModifierSet>> getModifierItemSets(String itemId, boolean expandItemSet);

    /**
     * GetIngredientsInteractor matches each consumption's objectCid against option client ids.
     */
    Observable<List<IngredientConsumption>> getModifierIngredients(String modifierSetId);

    /** Disables the set with its options, item sets and ingredients and emits it. */
    Observable<ModifierSet> getModifierSetWithOptions(String modifierSetId);

    Observable<Boolean> updateModifierSet(ModifierSet modifierSet, boolean isDirty);
}
