/*
 * Single-result use case that loads one modifier set by id from the data store, always asking for
 * its options to be loaded.
 */
package com.ixtefen.android.ocha.domain.interactor.modifierset.sync;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.modifier.datastore.ModifierDataStore;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierSet;

import rx.Observable;

/**
 * Loads one modifier set with its options; setModifierSetId must be called first.
 */
public class GetModifierInteractor extends UseCase<ModifierSet> {
    private final ModifierDataStore modifierDataStore;
    /**
     * Read only when the observable is built; if it was never set, null is passed to the data
     * store.
     */
    private String modifierSetId;

    public GetModifierInteractor(ModifierDataStore modifierDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.modifierDataStore = modifierDataStore;
    }

    public void setModifierSetId(String modifierSetId) {
        this.modifierSetId = modifierSetId;
    }

    @Override
    protected Observable<ModifierSet> buildUseCaseObservable() {
        // Same call and flag that GetIngredientsInteractor zips with the ingredients, so both get
        // the set in the same form.
        return modifierDataStore.getModifierSet(modifierSetId, true);
    }
}
