/*
 * Looks up a single Tax by its String id. The caller stores the id with setTaxId, and
 * buildUseCaseObservable passes that id to the store's findById.
 */
package com.ixtefen.android.ocha.domain.interactor.tax.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;

import rx.Observable;

public class GetTaxByIdInteractor extends UseCase<Tax> {

    private TaxDataStore taxDataStore;

    /**
     * Read only when the observable is built, so setTaxId must run before that; changing it later
     * affects only the next build.
     */
    private String taxId;

    public GetTaxByIdInteractor(BatchExecutor batchExecutor, PostExecutionThread postExecutionThread, TaxDataStore taxStore) {
        super(batchExecutor, postExecutionThread);
        this.taxDataStore = taxStore;
    }

    public void setTaxId(String taxId) {
        this.taxId = taxId;
    }

    @Override
    protected Observable<Tax> buildUseCaseObservable() {
        return this.taxDataStore.findById(this.taxId);
    }
}
