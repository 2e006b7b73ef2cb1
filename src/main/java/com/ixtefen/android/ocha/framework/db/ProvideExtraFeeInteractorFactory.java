/*
 * Supplies an ExtraFeeDataStore. Each get() resolves a DaoSession, an EventBus and an
 * ExtraFeeRemoteDataSource and passes them, with the module, to provideExtraFeeInteractor. The
 * factory holds only the module and providers given at construction.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.store.ExtraFeeDataStore;
import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeRemoteDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideExtraFeeInteractorFactory implements Factory<ExtraFeeDataStore> {
    private final InteractorModule module;

    /**
     * Declared first but taken last by the constructor, create and get(); the field order plays no
     * part in the call.
     */
    private final Provider<ExtraFeeRemoteDataSource> extraFeeServiceProvider;

    private final Provider<DaoSession> daoSessionProvider;

    private final Provider<EventBus> communicationProvider;

    public ProvideExtraFeeInteractorFactory(
        InteractorModule module, Provider<DaoSession> daoSessionProvider,
        Provider<EventBus> communicationProvider,
        Provider<ExtraFeeRemoteDataSource> extraFeeServiceProvider
    ) {
        // No null checks are made; a null provider fails only on its first use inside get().
        this.module = module;
        this.daoSessionProvider = daoSessionProvider;
        this.communicationProvider = communicationProvider;
        this.extraFeeServiceProvider = extraFeeServiceProvider;
    }

    @Override
    public ExtraFeeDataStore get() {
        // The providers are resolved left to right on each call, so a failing provider keeps the
        // ones after it from being resolved.
        return proxyProvideExtraFeeInteractor(module, daoSessionProvider.get(), communicationProvider.get(), extraFeeServiceProvider.get());
    }

    public static ProvideExtraFeeInteractorFactory create(
        InteractorModule module, Provider<DaoSession> daoSessionProvider,
        Provider<EventBus> communicationProvider,
        Provider<ExtraFeeRemoteDataSource> extraFeeServiceProvider
    ) {
        return new ProvideExtraFeeInteractorFactory(module, daoSessionProvider, communicationProvider, extraFeeServiceProvider);
    }

    public static ExtraFeeDataStore proxyProvideExtraFeeInteractor(InteractorModule instance,
                                                                   DaoSession daoSession,
                                                                   EventBus eventBus,
                                                                   ExtraFeeRemoteDataSource extraFeeService) {
        // A null from provideExtraFeeInteractor turns into a NullPointerException here.
        return Preconditions.checkNotNullFromProvides(instance.provideExtraFeeInteractor(daoSession, eventBus, extraFeeService));
    }
}
