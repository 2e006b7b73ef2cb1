/*
 * Fetches the list of Tax records by passing straight through to TaxDataStore.getTaxList. It takes
 * no parameters, so every build makes the same request to the store, and no setup call is needed
 * before executing it.
 */
package com.ixtefen.android.ocha.domain.interactor.tax.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;

import java.util.List;

import rx.Observable;

public class GetTaxListInteractor extends UseCase<List<Tax>> {

    private TaxDataStore taxDataStore;

    public GetTaxListInteractor(BatchExecutor threadExecutor, PostExecutionThread postExecutionThread, TaxDataStore taxStore) {
        super(threadExecutor, postExecutionThread);
        this.taxDataStore = taxStore;
    }

    @Override
    protected Observable<List<Tax>> buildUseCaseObservable() {
        return this.taxDataStore.getTaxList();
    }
}
