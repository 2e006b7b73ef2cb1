/*
 * Saves a TaxInfo through the setting store's saveLocation call and emits the store's Boolean
 * result. The TaxInfo is supplied with setTaxInfo before the observable is built.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsettings;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.TaxInfo;

import rx.Observable;

public class SaveShopProfileInteractor extends UseCase<Boolean> {

    private SettingDataStore shopDataStore;
    /**
     * Null until setTaxInfo runs. The same object is handed to the store at build time, so changes
     * made to it before then reach the store.
     */
    private TaxInfo shopProfileWrapper;

    public SaveShopProfileInteractor(BatchExecutor executor,
                                     PostExecutionThread postExecutionThread,
                                SettingDataStore shopDataStore
    ) {
        super(executor, postExecutionThread);
        this.shopDataStore = shopDataStore;
    }

    public void setTaxInfo(TaxInfo shopProfileWrapper) {
        this.shopProfileWrapper = shopProfileWrapper;
    }

    @Override
    protected Observable<Boolean> buildUseCaseObservable() {
        return shopDataStore.saveLocation(shopProfileWrapper);
    }
}
