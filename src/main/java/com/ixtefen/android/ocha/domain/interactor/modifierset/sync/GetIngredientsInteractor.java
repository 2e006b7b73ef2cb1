/*
 * Builds one observable that loads a set's ingredient usages and, unless includeOptions is off,
 * the set itself, then groups the usages in groupByOption. setModSetClientId and setModifierSetId
 * write the same field, so the last call wins. With options, the map is seeded from the option
 * list and drops usages of absent options; without options, it is built from the usages alone.
 */
package com.ixtefen.android.ocha.domain.interactor.modifierset.sync;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.modifier.datastore.ModifierDataStore;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierOption;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierSet;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import rx.Observable;

/**
 * Loads the ingredient usages of a modifier set's options, keyed by option client id. With
 * options included every (enabled, if enabledOnly) option has an entry, empty when it uses no
 * ingredient; without ingredients the lists stay empty.
 */
public class GetIngredientsInteractor extends UseCase<HashMap<String, ArrayList<IngredientConsumption>>> {
    private final ModifierDataStore modifierDataStore;
    private String modSetClientId;
    private boolean enabledOnly;
    private boolean includeOptions = true;
    private boolean includeIngredients = true;

    public GetIngredientsInteractor(ModifierDataStore modifierDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.modifierDataStore = modifierDataStore;
    }

    public void setModSetClientId(String modSetClientId) {
        this.modSetClientId = modSetClientId;
    }

    public void setModifierSetId(String modifierSetId) {
        this.modSetClientId = modifierSetId;
    }

    public void setEnabledOnly(boolean enabledOnly) {
        this.enabledOnly = enabledOnly;
    }

    public void setIncludeOptions(boolean includeOptions) {
        this.includeOptions = includeOptions;
    }

    public void setIncludeIngredients(boolean includeIngredients) {
        this.includeIngredients = includeIngredients;
    }

    @Override
    protected Observable<HashMap<String, ArrayList<IngredientConsumption>>> buildUseCaseObservable() {
        // Copied into a local so the lambdas capture the flag's value at build time, not a value
        // set later.
        final boolean enabledOnly = this.enabledOnly;
        // When ingredients are excluded, a single empty list is emitted, so the zip below still
        // gets one item to pair.
        Observable<List<IngredientConsumption>> ingredients = includeIngredients
                ? modifierDataStore.getModifierIngredients(modSetClientId)
                : Observable.just(Collections.<IngredientConsumption>emptyList());
        if (!includeOptions) {
            return ingredients.map(list -> groupByOption(null, list, enabledOnly));
        }
        // zip pairs the first emission of each source; if either source completes without
        // emitting, no map is emitted.
        return Observable.zip(modifierDataStore.getModifierSet(modSetClientId, true), ingredients,
                (set, list) -> groupByOption(set, list, enabledOnly));
    }

    private static HashMap<String, ArrayList<IngredientConsumption>> groupByOption(ModifierSet set, List<IngredientConsumption> list, boolean enabledOnly) {
        HashMap<String, ArrayList<IngredientConsumption>> map = new HashMap<>();
        // A null set or null options list leaves the map empty instead of failing.
        if (set != null && set.options != null) {
            for (ModifierOption option : set.options) {
                if (!enabledOnly || option.enabled) {
                    map.put(option.clientId, new ArrayList<IngredientConsumption>());
                }
            }
        }
        if (list != null) {
            for (IngredientConsumption consumption : list) {
                ArrayList<IngredientConsumption> usages = map.get(consumption.objectCid);
                // A usage whose option is not in the map is dropped when a set was loaded (unknown
                // option, or disabled under enabledOnly). An entry is created only when there is
                // no set. Example: with enabledOnly, option A enabled and B disabled, usages a, b
                // and c of A, B and C give {A:[a]}; with no set they give {A:[a], B:[b], C:[c]}.
                if (usages == null) {
                    if (set != null) {
                        continue;
                    }
                    usages = new ArrayList<>();
                    map.put(consumption.objectCid, usages);
                }
                usages.add(consumption);
            }
        }
        return map;
    }
}
