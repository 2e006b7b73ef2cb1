/*
 * Declares the reactive item store used by the item use cases. Each query returns an rx Observable
 * of MenuItem2 data. findById, which ItemDetailUseCase calls, is inherited from the generic sync
 * contract.
 */
package com.ixtefen.android.ocha.domain.interactor.item.repository;

import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.sync.SyncRepository;

import java.util.List;

import rx.Observable;

public interface ItemRepository extends SyncRepository<MenuItem2, String> {

    Observable<List<MenuItem2>> getAllItems();

    Observable<MenuItem2> saveItem(MenuItem2 item);

    Observable<List<MenuItem2>> getItemsByCategory(String categoryId);

    Observable<List<MenuItem2>> getItemsByCategoryPage(String categoryId, int offset);

    Observable<List<MenuItem2>> getItemsByCategoryPageFiltered(String categoryId, int offset, boolean includeDisabledItem);

    Observable<List<MenuItem2>> getItemsByIds(List<String> itemIds);

    Observable<List<MenuItem2>> getActiveItems();

    /**
     * ItemListUseCase calls this when its category filter is off, and the filtered variant when it
     * is on.
     */
    Observable<List<MenuItem2>> getItemsByCategoryPageAll(String categoryId, int offset, boolean includeDisabledItem);

}
