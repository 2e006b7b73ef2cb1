/*
 * Yields a PrinterDataSource by calling InteractorModule.providePrinterDataSource with a
 * DaoSession, an EventBus and a PrinterApiClient. The constructor and create() store only the
 * module and providers; get() resolves each provider anew per call and forwards the values to the
 * static provideInteractor.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.printerdata.PrinterDataSource;
import com.ixtefen.android.ocha.framework.service.printer.PrinterApiClient;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DbPrinterInteractorProvider implements Factory<PrinterDataSource> {
    private final InteractorModule module;
    private final Provider<DaoSession> dbProvider;
    private final Provider<EventBus> communicationProvider;
    private final Provider<PrinterApiClient> printerApiProvider;

    public DbPrinterInteractorProvider(
            InteractorModule module,
            Provider<DaoSession> dbProvider,
            Provider<EventBus> communicationProvider,
            Provider<PrinterApiClient> printerApiProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
        this.communicationProvider = communicationProvider;
        this.printerApiProvider = printerApiProvider;
    }

    @Override
    public PrinterDataSource get() {
        // This class keeps no instance between calls; whether two get() calls share a data source
        // is up to the module and the providers.
        return provideInteractor(
                module, dbProvider.get(), communicationProvider.get(), printerApiProvider.get());
    }

    public static DbPrinterInteractorProvider create(
            InteractorModule module,
            Provider<DaoSession> dbProvider,
            Provider<EventBus> communicationProvider,
            Provider<PrinterApiClient> printerApiProvider) {

        return new DbPrinterInteractorProvider(module, dbProvider, communicationProvider, printerApiProvider);
    }

    public static PrinterDataSource provideInteractor(
            InteractorModule module,
            DaoSession db,
            EventBus eventBus,
            PrinterApiClient apiClient) {
        // Dagger's null check turns a null from the module into a NullPointerException.
        return Preconditions.checkNotNullFromProvides(
                module.providePrinterDataSource(db, eventBus, apiClient));
    }


}
