/*
 * Yields a TaxDataStore by calling InteractorModule.provideTaxInteractor with a DaoSession, an
 * EventBus and a TaxApiClient. The constructor and create() only store the providers; get()
 * resolves all three on each call and forwards them to the static provideInteractor, which wraps
 * the module's result in Dagger's null check.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.tax.store.TaxDataStore;
import com.ixtefen.android.ocha.framework.service.tax.TaxApiClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DbTaxInteractorProvider implements Factory<TaxDataStore> {
    private final InteractorModule module;
    private final Provider<DaoSession> dbProvider;
    private final Provider<EventBus> communicationProvider;
    private final Provider<TaxApiClient> taxApiProvider;

    public DbTaxInteractorProvider(
            InteractorModule module,
            Provider<DaoSession> dbProvider,
            Provider<EventBus> communicationProvider,
            Provider<TaxApiClient> taxApiProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
        this.communicationProvider = communicationProvider;
        this.taxApiProvider = taxApiProvider;
    }

    @Override
    public TaxDataStore get() {
        // Providers are resolved per call, so a failure in any of them surfaces from get() rather
        // than at construction.
        return provideInteractor(
                module, dbProvider.get(), communicationProvider.get(), taxApiProvider.get());
    }

    public static DbTaxInteractorProvider create(
            InteractorModule module,
            Provider<DaoSession> dbProvider,
            Provider<EventBus> communicationProvider,
            Provider<TaxApiClient> taxApiProvider) {

        return new DbTaxInteractorProvider(module, dbProvider, communicationProvider, taxApiProvider);
    }

    public static TaxDataStore provideInteractor(
            InteractorModule module,
            DaoSession db,
            EventBus eventBus,
            TaxApiClient apiClient) {
        return Preconditions.checkNotNullFromProvides(
                module.provideTaxInteractor(db, eventBus, apiClient));
    }
}
