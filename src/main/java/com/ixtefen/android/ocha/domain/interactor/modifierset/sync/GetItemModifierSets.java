/*
 * Loads one item's links to modifier sets together with the full list of modifier sets and emits
 * both in one summary. The item client id must be set before the observable is built.
 */
package com.ixtefen.android.ocha.domain.interactor.modifierset.sync;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.modifier.ModifierManager;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ItemModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifier.datastore.ModifierDataStore;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import rx.Observable;

public class GetItemModifierSets extends UseCase<ModifierSummary> {
    public String itemCid;
    private final ModifierManager manager;
    private final ModifierDataStore dataStore;

    /**
     * Returns the id that was set; with none set, the call below throws, so callers never receive
     * null.
     */
    public final String getItemCid() {
        String itemCid = this.itemCid;
        if (itemCid != null) {
            return itemCid;
        }
        // reading before the item id was set is an error
        Intrinsics.throwUninitializedPropertyAccessException("itemCid");
        return null;
    }

    public final void setItemCid(String itemCid) {
        this.itemCid = itemCid;
    }

    @Override
    protected Observable<ModifierSummary> buildUseCaseObservable() {
        // getItemCid runs while the observable is being built, so a missing id fails at build time
        // rather than at subscription.
        return Observable.just(getItemCid()).concatMap(cid -> loadItemModifierSets(cid));
    }

    private Observable<ModifierSummary> loadItemModifierSets(String cid) {
        Observable<List<ItemModifierSet>> itemSets = this.dataStore.getModifierItemSets(cid, false);
        // zip pairs the nth list of all sets with the nth list of item links and stops once either
        // stream completes.
        return Observable.zip(this.manager.observeAllSets(), itemSets, GetItemModifierSets::toResult);
    }

    /**
     * The item links go into ModifierSummary first and the full list second, the reverse of the
     * parameter order.
     */
    private static ModifierSummary toResult(List allSets, List itemSets) {
        return new ModifierSummary(itemSets, allSets);
    }

    public GetItemModifierSets(ModifierManager manager, ModifierDataStore dataStore, BatchExecutor batchExecutor, PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.manager = manager;
        this.dataStore = dataStore;
    }
}
