/*
 * Streams every modifier set from the manager and, unless told otherwise, keeps only the enabled
 * sets in each emission.
 */
package com.ixtefen.android.ocha.domain.interactor.modifierset.sync;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.modifier.ModifierManager;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierSet;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;

public final class GetEnabledModifierSets extends UseCase<List<? extends ModifierSet>> {
    /**
     * Defaults to true. filterSets reads the field on every emission, so a change also affects a
     * stream that is already running.
     */
    private boolean enabledOnly = true;
    private final ModifierManager manager;

    public final void setEnabledOnly(boolean enabledOnly) {
        this.enabledOnly = enabledOnly;
    }

    @Override
    protected Observable<List<? extends ModifierSet>> buildUseCaseObservable() {
        return this.manager.observeAllSets().map(sets -> filterSets(sets));
    }

    private List<ModifierSet> filterSets(List<ModifierSet> sets) {
        // With the filter off, the manager's list is passed on as the same object, and a null list
        // also passes through as null.
        if (!this.enabledOnly) {
            return sets;
        }
        if (sets == null) {
            return null;
        }
        // Otherwise a new list is built, so dropping disabled sets never changes the manager's
        // list.
        List<ModifierSet> enabledSets = new ArrayList<>();
        for (ModifierSet set : sets) {
            if (set.enabled) {
                enabledSets.add(set);
            }
        }
        return enabledSets;
    }

    public GetEnabledModifierSets(ModifierManager manager, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.manager = manager;
    }
}
