/*
 * Fetches one page of menu items for a category. The flag passed to execute chooses between the
 * filtered and the unfiltered repository query.
 */
package com.ixtefen.android.ocha.domain.interactor.item.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository;

import java.util.List;

import rx.Observable;
import rx.Subscriber;

public class ItemListUseCase extends UseCase<List<MenuItem2>> {

    private ItemRepository itemRepository;

    private String categoryId;
    private boolean categoryFiltered = false;
    /**
     * Fields persist between runs, and execute does not reset offset. After executeWithOffset with
     * 40, a later plain execute still asks for offset 40; -1 is used only before any offset is
     * given.
     */
    private int offset = -1;
    /**
     * Never changed here, so both queries always include disabled items.
     */
    private boolean includeDisabled = true;

    public ItemListUseCase(ItemRepository itemRepository,
                           BatchExecutor batchExecutor,
                           PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        this.itemRepository = itemRepository;
    }

    public void execute(String categoryId, boolean categoryFiltered, Subscriber subscriber) {
        this.categoryId = categoryId;
        this.categoryFiltered = categoryFiltered;
        super.execute(subscriber);
    }

    public void executeWithOffset(String categoryId, boolean categoryFiltered, int offset, Subscriber subscriber) {
        this.categoryId = categoryId;
        this.categoryFiltered = categoryFiltered;
        this.offset = offset;
        super.execute(subscriber);
    }

    @Override
    protected Observable<List<MenuItem2>> buildObservable() {
        // A true flag routes to getItemsByCategoryPageFiltered and false to
        // getItemsByCategoryPageAll, each with the same category, offset and disabled flag.
        if (categoryFiltered) {
            return itemRepository.getItemsByCategoryPageFiltered(categoryId, offset, includeDisabled);
        }
        return itemRepository.getItemsByCategoryPageAll(categoryId, offset, includeDisabled);
    }
}
