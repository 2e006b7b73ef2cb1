/*
 * Supplies the domain CartRepository through Dagger. On each get() it pulls a DaoSession, a
 * CriticalDBManager, an EventBus, the service-layer cart client and a SlaveDataStore from their
 * providers. It passes them to InteractorModule.provideCartInteractor, whose mode decides which of
 * them the result actually uses. All five are fetched on every call whichever branch the module
 * takes.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cart.repository.CartRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveDataStore;

public final class CartInteractorFactory implements dagger.internal.Factory<CartRepository> {

    private final InteractorModule module;
    private final javax.inject.Provider<CriticalDBManager> stockDbManagerProvider;
    private final javax.inject.Provider<EventBus> communicationProvider;
    /**
     * Two types share the simple name CartRepository. This fully qualified one is the
     * service-layer client handed to the master cart store, not the domain interface this factory
     * returns.
     */
    private final javax.inject.Provider<com.ixtefen.android.ocha.framework.service.cart.CartRepository> dataServiceProvider;
    private final javax.inject.Provider<DaoSession> databaseProvider;
    private final javax.inject.Provider<SlaveDataStore> slaveRepoProvider;

    /**
     * Parameters come in the order database, store, communication, data, slave repository, which
     * differs from the field declaration order. create and the static provider use the same order,
     * so keep all three in step when adding a dependency.
     */
    public CartInteractorFactory(InteractorModule interactorModule, javax.inject.Provider<DaoSession> database, javax.inject.Provider<CriticalDBManager> store, javax.inject.Provider<EventBus> communication, javax.inject.Provider<com.ixtefen.android.ocha.framework.service.cart.CartRepository> data, javax.inject.Provider<SlaveDataStore> slaveRepositoryProvider) {
        this.module = interactorModule;
        this.databaseProvider = database;
        this.stockDbManagerProvider = store;
        this.communicationProvider = communication;
        this.dataServiceProvider = data;
        this.slaveRepoProvider = slaveRepositoryProvider;
    }

    public static CartInteractorFactory create(InteractorModule interactorModule, javax.inject.Provider<DaoSession> database, javax.inject.Provider<CriticalDBManager> store, javax.inject.Provider<EventBus> communication, javax.inject.Provider<com.ixtefen.android.ocha.framework.service.cart.CartRepository> data, javax.inject.Provider<SlaveDataStore> slaveRepositoryProvider) {
        return new CartInteractorFactory(interactorModule, database, store, communication, data, slaveRepositoryProvider);
    }

    public static CartRepository provideCartInteractor(InteractorModule interactorModule, DaoSession daoSession, CriticalDBManager stockDBManager, EventBus communication, com.ixtefen.android.ocha.framework.service.cart.CartRepository dataService, SlaveDataStore slaveDataStore) {
        // A null return from the module raises NullPointerException here instead of being
        // injected.
        return dagger.internal.Preconditions.checkNotNullFromProvides(interactorModule.provideCartInteractor(daoSession, stockDBManager, communication, dataService, slaveDataStore));
    }

    @Override
    public final CartRepository get() {
        // Arguments are evaluated left to right, so the providers are queried in constructor order
        // on every get().
        return provideCartInteractor(this.module, this.databaseProvider.get(), this.stockDbManagerProvider.get(), this.communicationProvider.get(), this.dataServiceProvider.get(), this.slaveRepoProvider.get());
    }
}
