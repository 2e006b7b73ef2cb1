package com.ixtefen.android.ocha.domain.interactor.modifierset.sync;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.BaseInteractor;
import com.ixtefen.android.ocha.domain.interactor.modifier.datastore.ModifierDataStore;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierSet;

import java.util.List;

import rx.Observable;

/**
 * Brings the local modifier sets up to date with the server when the monitor starts, posting the
 * change so the in-memory sets reload.
 */
public class ModifierSync extends BaseInteractor<List<ModifierSet>> {
    private final ModifierDataStore modifierDataStore;

    /**
     * eventBus goes only to BaseInteractor; this class itself uses just the data store.
     */
    public ModifierSync(EventBus eventBus, ModifierDataStore modifierDataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(eventBus, batchExecutor, postExecutionThread);
        this.modifierDataStore = modifierDataStore;
    }

    @Override
    public Observable<List<ModifierSet>> buildUseCaseObservable() {
        // true also posts the change, which the in-memory reload named above relies on; false
        // would only store the sets.
        return modifierDataStore.fetchAllModifierSets(true);
    }
}
