/*
 * Looks up one record by id in the DistrictDataStore and emits it as a SortableLocalizedText. The
 * caller sets the id, then builds the observable.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsettings;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.datastore.DistrictDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.SortableLocalizedText;

import rx.Observable;

public class LoadShopByIdInteractor extends UseCase<SortableLocalizedText> {

    /**
     * Set through setShopId before each execution; it stays at its default of zero until then.
     */
    private long shopId;
    private DistrictDataStore shopDataStore;

    public LoadShopByIdInteractor(BatchExecutor executor,
                                  PostExecutionThread postExecutionThread,
                                  DistrictDataStore shopDataStore) {
        super(executor, postExecutionThread);
        this.shopDataStore = shopDataStore;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    @Override
    protected Observable<SortableLocalizedText> buildUseCaseObservable() {

        // The id is read when the observable is built, so setShopId must come first. The store's
        // result, including any error or empty stream, passes through unchanged.
        return shopDataStore.findById(shopId);

    }
}
