/*
 * Supplies an ItemRepository. Each get() resolves a DaoSession, an EventBus and an ItemDataSource
 * and passes them, with the module, to provideItemInteractor. The factory keeps no built
 * repository, only the module and the three providers.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository;
import com.ixtefen.android.ocha.framework.service.item.ItemDataSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideItemInteractorFactory implements Factory<ItemRepository> {
    private final InteractorModule module;

    private final Provider<DaoSession> daoSessionProvider;

    private final Provider<EventBus> communicationProvider;

    private final Provider<ItemDataSource> itemServiceProvider;

    public ProvideItemInteractorFactory(
        InteractorModule module, Provider<DaoSession> daoSessionProvider,
        Provider<EventBus> communicationProvider,
        Provider<ItemDataSource> itemServiceProvider
    ) {
        // No validation is done here; a null provider shows up only as an exception when get()
        // runs.
        this.module = module;
        this.daoSessionProvider = daoSessionProvider;
        this.communicationProvider = communicationProvider;
        this.itemServiceProvider = itemServiceProvider;
    }

    @Override
    public ItemRepository get() {
        // Providers are resolved left to right on each call, and the module method runs again on
        // every call.
        return proxyProvideItemInteractor(module, daoSessionProvider.get(), communicationProvider.get(), itemServiceProvider.get());
    }

    public static ProvideItemInteractorFactory create(
        InteractorModule module, Provider<DaoSession> daoSessionProvider,
        Provider<EventBus> communicationProvider,
        Provider<ItemDataSource> itemServiceProvider
    ) {
        return new ProvideItemInteractorFactory(module, daoSessionProvider, communicationProvider, itemServiceProvider);
    }

    public static ItemRepository proxyProvideItemInteractor(InteractorModule instance,
                                                            DaoSession daoSession,
                                                            EventBus eventBus,
                                                            ItemDataSource itemService) {
        // A null repository from the module becomes a NullPointerException rather than reaching
        // callers.
        return Preconditions.checkNotNullFromProvides(instance.provideItemInteractor(daoSession, eventBus, itemService));
    }
}
