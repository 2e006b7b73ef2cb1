/*
 * Looks up an item by the cid given to setItemCid and emits that item's ingredientItems list.
 */
package com.ixtefen.android.ocha.domain.interactor.ingredient.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;
import com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository;

import java.util.List;

import rx.Observable;

/**
 * Loads the ingredients (recipe) of the item set with setItemCid.
 */
public class GetItemIngredients extends UseCase<List<ItemIngredient>> {
    private final ItemRepository itemRepository;
    private String itemCid;

    public GetItemIngredients(ItemRepository itemRepository, BatchExecutor batchExecutor,
                              PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.itemRepository = itemRepository;
    }

    /**
     * Must be set before execution; the cid is read when the observable is built.
     */
    public void setItemCid(String itemCid) {
        this.itemCid = itemCid;
    }

    @Override
    protected Observable<List<ItemIngredient>> buildUseCaseObservable() {
        // A missing item (null from findById) emits null instead of an error, so subscribers must
        // handle a null list as well as an empty one.
        return itemRepository.findById(itemCid).map(item -> item == null ? null : item.ingredientItems);
    }
}
