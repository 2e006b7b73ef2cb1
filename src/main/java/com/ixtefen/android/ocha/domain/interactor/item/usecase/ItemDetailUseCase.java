/*
 * Loads one menu item by id and, when asked, adds modifier data to it. A caller sets
 * setIncludeModifiers before execute, because buildObservable copies the flag and the id into
 * locals when the stream is built. With modifiers on, the item is combined with the manager's live
 * list of all modifier sets and with the item's selected sets from the data store. The subscriber
 * then gets the same item again whenever either source changes.
 */
package com.ixtefen.android.ocha.domain.interactor.item.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository;
import com.ixtefen.android.ocha.domain.interactor.modifier.ModifierManager;
import com.ixtefen.android.ocha.domain.interactor.modifier.datastore.ModifierDataStore;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ItemModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierSet;

import java.util.List;

import rx.Observable;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.Subscriber;

public class ItemDetailUseCase extends UseCase<MenuItem2> {

    private ItemRepository itemRepository;
    private ModifierManager modifierManager;
    private ModifierDataStore modifierDataStore;

    private String itemId;
    /**
     * Keeps its last value across executions and is never reset after a run.
     */
    private boolean includeModifiers = false;

    public ItemDetailUseCase(ItemRepository itemRepository,
                             ModifierManager modifierManager,
                             ModifierDataStore modifierDataStore,
                             BatchExecutor batchExecutor,
                             PostExecutionThread postExecutionThread) {

        super(batchExecutor, postExecutionThread);

        this.itemRepository = itemRepository;
        this.modifierManager = modifierManager;
        this.modifierDataStore = modifierDataStore;
    }

    public void setIncludeModifiers(boolean includeModifiers) {
        this.includeModifiers = includeModifiers;
    }

    public void execute(String itemId, Subscriber<MenuItem2> subscriber) {
        this.itemId = itemId;
        super.execute(subscriber);
    }

    @Override
    protected Observable<MenuItem2> buildObservable() {
        final boolean include = includeModifiers;
        final String id = itemId;
        return itemRepository.findById(itemId).concatMap(new Func1<MenuItem2, Observable<MenuItem2>>() {
            @Override
            public Observable<MenuItem2> call(final MenuItem2 item) {
                // Without modifiers, each found item is emitted once, unchanged.
                if (!include) {
                    return Observable.just(item);
                }

                // Selected sets are looked up by the id read when this stream was built, so a
                // later execute with another id does not change what is fetched.
                final Observable<List<ItemModifierSet>> tagsFlow
                        = modifierDataStore.getModifierItemSets(id, false);

                // combineLatest waits until both sources have emitted once, then re-emits on every
                // change. observeAllSets is fed by a subject that is never completed here, so this
                // stream stays open until unsubscribed.
                return Observable.combineLatest(modifierManager.observeAllSets(), tagsFlow,
                        new Func2<List<ModifierSet>, List<ItemModifierSet>, MenuItem2>() {

                            public MenuItem2 call(List<ModifierSet> optionGroupList,
                                                  List<ItemModifierSet> selectedOptionList) {
                                // The same item instance is mutated and re-emitted each time, so a
                                // subscriber holding an earlier emission sees the new groups too.
                                // optionGroups is null when the manager holds no sets.
                                item.optionGroups = optionGroupList;
                                item.tags = selectedOptionList;
                                return item;
                            }
                        });
            }
        });
    }
}
