/*
 * Validates and saves one modifier set, returning the updated local instance. Options and
 * ingredients that are disabled and have no server id are removed, and the set's stockType becomes
 * recipe-managed when an option keeps an enabled ingredient. The set is then uploaded, the server
 * reply is merged into it, and it is stored locally. setModSet must be called before the use case
 * builds its Observable. When assignSequence is true, the sequence is first computed from the
 * stored sets. An invalid set or a null upload reply ends in an error carrying a RuntimeException.
 */
package com.ixtefen.android.ocha.domain.interactor.modifierset.sync;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemStockType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.modifier.datastore.ModifierDataStore;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierOption;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierSet;
import com.ixtefen.android.ocha.domain.util.AppLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

import rx.Observable;

public final class SaveModSet extends UseCase<ModifierSet> {

    private final ModifierDataStore modifierDataStore;
    /**
     * The set to save; it is changed in place (sequence, options, ingredients, stockType, merged
     * server fields).
     */
    private ModifierSet modSet;
    private boolean assignSequence;

    public SaveModSet(ModifierDataStore modifierDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.modifierDataStore = modifierDataStore;
    }

    public final void setModSet(ModifierSet modSet) {
        this.modSet = modSet;
    }

    @Override
    protected Observable<ModifierSet> buildUseCaseObservable() {
        if (this.assignSequence) {
            // For each list loadAllModifierSets emits, updateSequence sets the sequence and then
            // starts the upload.
            Observable<ModifierSet> observable = this.modifierDataStore.loadAllModifierSets(false).flatMap(list -> updateSequence(this, list));
            return observable;
        }
        return uploadModSet(this.modSet);
    }

    // Places the mod set after the last stored one, or first when none are stored.
    private static final Observable<ModifierSet> updateSequence(SaveModSet saveModSet, List list) {
        if (list == null || list.isEmpty()) {
            ModifierSet modifierSet = saveModSet.modSet;
            if (modifierSet != null) {
                modifierSet.sequence = 0;
            }
        } else {
            ModifierSet modifierSet2 = saveModSet.modSet;
            if (modifierSet2 != null) {
                // For example, when the last stored set has sequence 4, this set gets 5; the
                // list's last element is used, not its largest sequence.
                modifierSet2.sequence = ((ModifierSet) CollectionsKt.last(list)).sequence + 1;
            }
        }
        return saveModSet.uploadModSet(saveModSet.modSet);
    }

    private final Observable<ModifierSet> uploadModSet(ModifierSet modifierSet) {
        // Wrapping the set in just means validation and upload run only when the returned
        // Observable is subscribed.
        Observable<ModifierSet> observable = Observable.just(modifierSet).concatMap(set -> validateAndUpload(this, set));
        return observable;
    }

    private static final Observable<ModifierSet> validateAndUpload(SaveModSet saveModSet, ModifierSet modifierSet) {
        // Unlike the event-driven sync classes, an invalid set here ends the stream with an error
        // instead of a null element.
        if ((modifierSet == null ? null : modifierSet.clientId) == null || modifierSet.options == null) {
            AppLogger.debug("ItemModifier Can't add or update invalid modifier set ...");
            return Observable.error(new RuntimeException("Invalid modifier set can't update !! "));
        }
        // Drops options and ingredients that are disabled and were never synced to the server.
        List<ModifierOption> options = modifierSet.options;
        List list = null;
        if (options != null) {
            Iterable iterable = options;
            Collection arrayList = new ArrayList();
            for (Object obj : iterable) {
                // For example, options [enabled, disabled with serverId 7, disabled with serverId
                // 0] keep the first two; the disabled ones already on the server are kept so the
                // server still receives them.
                if (((ModifierOption) obj).enabled || ((ModifierOption) obj).serverId > 0) {
                    arrayList.add(obj);
                }
            }
            list = (List) arrayList;
        }
        modifierSet.options = list;
        for (ModifierOption modifierOption : modifierSet.options) {
            List<IngredientConsumption> ingredients = modifierOption.ingredients;
            boolean hasEnabledIngredient = false;
            // An option with null ingredients keeps null and never affects stockType.
            if (ingredients == null) {
                list = null;
            } else {
                Iterable iterable2 = ingredients;
                Collection arrayList2 = new ArrayList();
                for (Object obj2 : iterable2) {
                    IngredientConsumption ingredientConsumption = (IngredientConsumption) obj2;
                    if (ingredientConsumption.enabled) {
                        // Only enabled ingredients raise the flag; a disabled ingredient that is
                        // kept because it has a server id does not.
                        hasEnabledIngredient = true;
                    }
                    if (ingredientConsumption.enabled || ingredientConsumption.serverId > 0) {
                        arrayList2.add(obj2);
                    }
                }
                list = (List) arrayList2;
            }
            modifierOption.ingredients = list;
            List<IngredientConsumption> ingredients2 = modifierOption.ingredients;
            if (ingredients2 == null || ingredients2.isEmpty() || !hasEnabledIngredient) {
                continue;
            }
            // Set once any option has an enabled ingredient; when none does, the existing
            // stockType is left unchanged.
            modifierSet.stockType = ItemStockType.ITEM_MANAGE_RECIPE.id;
        }
        // The local store is updated only after the upload emits, through saveUploaded.
        return saveModSet.modifierDataStore.uploadModifierSet(modifierSet).concatMap(uploaded -> saveUploaded(modifierSet, saveModSet, uploaded));
    }

    private static final Observable<ModifierSet> saveUploaded(ModifierSet modifierSet, SaveModSet saveModSet, ModifierSet modifierSet2) {
        if (modifierSet2 == null) {
            return Observable.error(new RuntimeException("upload to server failed!! "));
        }
        // The server reply is merged into the local instance, so the stored and returned object is
        // the local set, not the reply.
        modifierSet.merge(modifierSet2);
        return saveModSet.modifierDataStore.updateModifierSet(modifierSet, false).map(saved -> returnModSet(modifierSet, saved));
    }

    /**
     * The Boolean from updateModifierSet is ignored; the merged set is returned whatever its
     * value.
     */
    private static final ModifierSet returnModSet(ModifierSet modifierSet, Boolean bool) {
        return modifierSet;
    }
}
