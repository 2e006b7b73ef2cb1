/*
 * Removes a modifier set by disabling it and syncing that change, not by deleting the record
 * locally. The set must be given through setModifierSet before the observable is built. The chain
 * then prunes options and ingredients that are disabled and exist only locally, uploads the set,
 * merges the server reply, reloads the stored set and posts a removal event for it.
 */
package com.ixtefen.android.ocha.domain.interactor.modifierset.sync;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.communication.event.ModifierSetEvent;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.BaseInteractor;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemStockType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierOption;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifier.datastore.ModifierDataStore;
import com.ixtefen.android.ocha.domain.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public final class DeleteModifierSet extends BaseInteractor<ModifierSet> {
    private ModifierSet modifierSet;
    private final ModifierDataStore modifierDataStore;

    public final void setModifierSet(ModifierSet set) {
        this.modifierSet = set;
    }

    @Override
    protected Observable<ModifierSet> buildUseCaseObservable() {
        ModifierSet set = this.modifierSet;
        // Both a client id and a non-null option list are needed; otherwise the code logs and
        // emits a single null instead of an error.
        if ((set == null ? null : set.clientId) != null && set.options != null) {
            return Observable.just(set).concatMap(mt -> removeFromStore(mt));
        }
        AppLogger.info("ItemModifier Can't remove invalid modifier set ...");
        return Observable.just(null);
    }

    private Observable<ModifierSet> removeFromStore(ModifierSet mt) {
        mt.enabled = false;

        // drop options that were never enabled nor uploaded
        List<ModifierOption> options = mt.options;
        List<ModifierOption> keptOptions;
        if (options == null) {
            keptOptions = null;
        } else {
            keptOptions = new ArrayList<>();
            for (ModifierOption option : options) {
                // An option survives if it is still enabled or already has a server id; A enabled,
                // B disabled with serverId 0, and C disabled with serverId 12 leave [A, C].
                if (option.enabled || option.serverId > 0L) {
                    keptOptions.add(option);
                }
            }
        }
        mt.options = keptOptions;

        // mt.options cannot be null here, because the guard required a list and the filter turns a
        // list into a list.
        for (ModifierOption it : mt.options) {
            List<IngredientConsumption> ingredients = it.ingredients;
            List<IngredientConsumption> keptIngredients;
            if (ingredients == null) {
                keptIngredients = null;
            } else {
                keptIngredients = new ArrayList<>();
                for (IngredientConsumption consumption : ingredients) {
                    // Each option's ingredient consumptions follow the same keep rule, and a null
                    // ingredient list stays null.
                    if (consumption.enabled || consumption.serverId > 0L) {
                        keptIngredients.add(consumption);
                    }
                }
            }
            it.ingredients = keptIngredients;

            // an option that keeps ingredients switches the set to recipe stock
            if (it.ingredients != null && !it.ingredients.isEmpty()) {
                mt.stockType = ItemStockType.ITEM_MANAGE_RECIPE.id;
            }
        }

        // Nothing is reloaded or announced until the upload has produced its result.
        return this.modifierDataStore.uploadModifierSet(mt).concatMap(serverResult -> onSaved(mt, serverResult));
    }

    private Observable<ModifierSet> onSaved(ModifierSet mt, ModifierSet serverResult) {
        // A null server reply ends the chain with an error, and the set is neither merged nor
        // reloaded.
        if (serverResult == null) {
            return Observable.error(new RuntimeException("upload to server failed!! Can't delete modifier set"));
        }
        mt.merge(serverResult);
        // The set is read back from the data store by client id, and that stored copy, not mt, is
        // what gets emitted.
        return this.modifierDataStore.getModifierSet(mt.clientId, true)
                .concatMap(DeleteModifierSet::disableStored)
                .doOnNext(it -> postRemoved(it));
    }

    private static Observable<ModifierSet> disableStored(ModifierSet it) {
        if ((it == null ? null : it.clientId) == null) {
            AppLogger.info("ItemModifier  remove invalid modifier set found EMPTY result after remove ...");
            return Observable.just(null);
        }
        // The reloaded set is marked disabled on the emitted object only; nothing here writes it
        // back.
        it.enabled = false;
        return Observable.just(it);
    }

    private void postRemoved(ModifierSet it) {
        // A null result posts no event; otherwise the set goes out in a ModifierSetEvent with the
        // false flag.
        if (it != null) {
            getEventBus().post(new ModifierSetEvent(it, false));
        }
    }

    public DeleteModifierSet(EventBus eventBus, ModifierDataStore modifierDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(eventBus, batchExecutor, postExecutionThread);
        this.modifierDataStore = modifierDataStore;
    }
}
