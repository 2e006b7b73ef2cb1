/*
 * Loads the default Tax by delegating to TaxDataStore.loadDefaultTax. Unlike the id lookup, it
 * needs no setter call, so the use case can be built as soon as it is constructed.
 */
package com.ixtefen.android.ocha.domain.interactor.tax.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;

import rx.Observable;

public class LoadDefaultTaxInteractor extends UseCase<Tax> {

    private TaxDataStore taxDataStore;

    public LoadDefaultTaxInteractor(BatchExecutor threadExecutor, PostExecutionThread postExecutionThread, TaxDataStore taxStore) {
        super(threadExecutor, postExecutionThread);
        this.taxDataStore = taxStore;
    }

    @Override
    protected Observable<Tax> buildUseCaseObservable() {
        return this.taxDataStore.loadDefaultTax();
    }
}
