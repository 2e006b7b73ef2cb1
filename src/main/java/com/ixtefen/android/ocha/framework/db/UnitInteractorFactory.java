/*
 * Supplies a StockUnitDataStore for Dagger by resolving a DaoSession, an EventBus and a
 * StockUnitRepository on each get(). These are passed, with the stored InteractorModule, to the
 * module's provideStockUnitInteractor. Nothing is cached between calls, and a null result from the
 * module ends in a NullPointerException rather than a null binding.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.stockunit.store.StockUnitDataStore;
import com.ixtefen.android.ocha.framework.service.unit.StockUnitRepository;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class UnitInteractorFactory implements Factory {
    private final InteractorModule module;

    private final Provider<DaoSession> dbSessionProvider;

    private final Provider<EventBus> communicationProvider;

    /**
     * StockUnitRepository is an input here; the output type is StockUnitDataStore, which
     * PushServiceFactory takes as one of its dependencies.
     */
    private final Provider<StockUnitRepository> unitServiceProvider;

    public UnitInteractorFactory(
            InteractorModule module,
            Provider<DaoSession> dbSessionProvider,
            Provider<EventBus> communicationProvider,
            Provider<StockUnitRepository> unitServiceProvider) {
        this.module = module;
        this.dbSessionProvider = dbSessionProvider;
        this.communicationProvider = communicationProvider;
        this.unitServiceProvider = unitServiceProvider;
    }

    /**
     * Resolves the three providers left to right and delegates to the static method, so its null
     * check also applies here.
     */
    @Override
    public StockUnitDataStore get() {
        return provideUnitInteractor(
                module, dbSessionProvider.get(), communicationProvider.get(), unitServiceProvider.get());
    }

    public static UnitInteractorFactory create(
            InteractorModule module,
            Provider<DaoSession> dbSessionProvider,
            Provider<EventBus> communicationProvider,
            Provider<StockUnitRepository> unitServiceProvider) {
        return new UnitInteractorFactory(
                module, dbSessionProvider, communicationProvider, unitServiceProvider);
    }

    /** Proxies {@link InteractorModule#provideVersionInteractor}. */
    public static StockUnitDataStore provideUnitInteractor(
            InteractorModule instance, DaoSession logger, EventBus eventBus, StockUnitRepository unitService) {
        // Calls provideStockUnitInteractor with the values in received order; the DaoSession
        // parameter is named logger.
        return Preconditions.checkNotNullFromProvides(
                instance.provideStockUnitInteractor(logger, eventBus, unitService));
    }
}
