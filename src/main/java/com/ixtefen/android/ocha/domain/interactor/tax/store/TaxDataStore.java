/*
 * Declares the tax storage contract behind the tax use cases in this package. Each use case holds
 * a TaxDataStore and returns one of its Observables from buildUseCaseObservable. Lookup by id
 * comes from the inherited SyncRepository, keyed by String.
 */
package com.ixtefen.android.ocha.domain.interactor.tax.store;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncRepository;
import com.ixtefen.android.ocha.domain.interactor.fee.TaxSettings;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;

import java.util.List;

import rx.Observable;

public interface TaxDataStore extends SyncRepository<Tax, String> {
    Observable<Tax> loadTax();

    Observable<Tax> saveTax(Tax tax);

    Observable<Tax> loadDefaultTax();

    Observable<Tax> updateTax(Tax tax);

    Observable<List<Tax>> getTaxList();

    Observable<TaxSettings> loadTaxInfo();

    /**
     * TaxWithSettingInteractor trims loadTaxInfo with take(1) but uses this stream untrimmed, so
     * any further emissions keep reaching the combined result.
     */
    Observable<TaxSettings> loadTaxInfoAndNotify();

    Observable<List<Tax>> loadTaxes();
}
