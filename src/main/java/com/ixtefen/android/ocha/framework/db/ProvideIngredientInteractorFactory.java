/*
 * Supplies an IngredientDataStore. Each get() resolves a DaoSession, an EventBus and an
 * InventoryServiceClient and passes them, with the stored module, to provideIngredientInteractor.
 * The constructor and create only record the module and providers, so building the factory
 * resolves no dependency.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.ingredient.data.IngredientDataStore;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryServiceClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideIngredientInteractorFactory implements Factory<IngredientDataStore> {
    private final InteractorModule module;

    private final Provider<DaoSession> daoSessionProvider;

    private final Provider<EventBus> communicationProvider;

    private final Provider<InventoryServiceClient> inventoryServiceProvider;

    public ProvideIngredientInteractorFactory(
        InteractorModule module, Provider<DaoSession> daoSessionProvider,
        Provider<EventBus> communicationProvider,
        Provider<InventoryServiceClient> inventoryServiceProvider
    ) {
        // Stored as given with no null checks; a null module or provider fails only inside get().
        this.module = module;
        this.daoSessionProvider = daoSessionProvider;
        this.communicationProvider = communicationProvider;
        this.inventoryServiceProvider = inventoryServiceProvider;
    }

    @Override
    public IngredientDataStore get() {
        // Every call queries the three providers again in argument order and asks the module for a
        // new result.
        return proxyProvideIngredientInteractor(module, daoSessionProvider.get(), communicationProvider.get(), inventoryServiceProvider.get());
    }

    public static ProvideIngredientInteractorFactory create(
        InteractorModule module, Provider<DaoSession> daoSessionProvider,
        Provider<EventBus> communicationProvider,
        Provider<InventoryServiceClient> inventoryServiceProvider
    ) {
        return new ProvideIngredientInteractorFactory(module, daoSessionProvider, communicationProvider, inventoryServiceProvider);
    }

    public static IngredientDataStore proxyProvideIngredientInteractor(InteractorModule instance,
                                                                       DaoSession daoSession,
                                                                       EventBus eventBus,
                                                                       InventoryServiceClient inventoryService) {
        // A null from provideIngredientInteractor is turned into a NullPointerException by
        // checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(instance.provideIngredientInteractor(daoSession, eventBus, inventoryService));
    }
}
