/*
 * Yields an EnumConfigRepository by calling InteractorModule.provideConfigInteractor with a
 * DaoSession, an EventBus, a ConfigInteractor and a Gson instance. get() resolves the four
 * providers on each call and forwards them to the static provideInteractor, which rejects a null
 * result.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.config.store.ConfigInteractor;
import com.ixtefen.android.ocha.domain.interactor.config.store.EnumConfigRepository;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DbReportInteractorProvider implements Factory<EnumConfigRepository> {
    private final InteractorModule module;

    private final Provider<DaoSession> dbProvider;

    private final Provider<EventBus> communicationProvider;

    /**
     * Supplies the ConfigInteractor that provideInteractor receives as its configRepository
     * parameter and passes to the module third.
     */
    private final Provider<ConfigInteractor> configProvider;

    private final Provider<Gson> gsonProvider;

    public DbReportInteractorProvider(
            InteractorModule module,
            Provider<DaoSession> dbProvider,
            Provider<EventBus> communicationProvider,
            Provider<ConfigInteractor> configProvider,
            Provider<Gson> gsonProvider) {
        this.module = module;
        this.dbProvider = dbProvider;
        this.communicationProvider = communicationProvider;
        this.configProvider = configProvider;
        this.gsonProvider = gsonProvider;

    }

    @Override
    public EnumConfigRepository get() {
        // Argument order here must match provideInteractor: database, event bus, config, then
        // Gson.
        return provideInteractor(
                module, dbProvider.get(), communicationProvider.get(), configProvider.get(), gsonProvider.get());
    }

    public static DbReportInteractorProvider create(
            InteractorModule module,
            Provider<DaoSession> dbProvider,
            Provider<EventBus> communicationProvider,
            Provider<ConfigInteractor> configProvider,
            Provider<Gson> gsonProvider) {

        return new DbReportInteractorProvider(module, dbProvider, communicationProvider, configProvider, gsonProvider);
    }

    public static EnumConfigRepository provideInteractor(
            InteractorModule module,
            DaoSession db,
            EventBus eventBus,
            ConfigInteractor configRepository,
            Gson gson) {
        // A null from provideConfigInteractor surfaces here as a NullPointerException.
        return Preconditions.checkNotNullFromProvides(
                module.provideConfigInteractor(db, eventBus, configRepository, gson));
    }
}
