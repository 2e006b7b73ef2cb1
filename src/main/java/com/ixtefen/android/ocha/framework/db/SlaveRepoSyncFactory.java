/*
 * Builds a SlaveOrderRepository for Dagger from seven dependencies: GCache, Gson, DaoSession,
 * EventBus, OrderRequest, CriticalDBManager and SlaveDataStore. get() resolves the seven providers
 * in that order. It passes the values, with the stored InteractorModule, through the static
 * provideSlaveRepoSync to the module's provideSlaveOrderRepository. The same seven-position order
 * runs through the constructor, create, get and both calls, and the result is null-checked by
 * Dagger's Preconditions before it is returned.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveOrderRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveDataStore;
import com.ixtefen.android.ocha.framework.service.order.OrderRequest;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SlaveRepoSyncFactory implements Factory {
    private final InteractorModule module;

    private final Provider<GCache> gcacheProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<DaoSession> dbSessionProvider;

    private final Provider<EventBus> communicationProvider;

    /**
     * Supplies the OrderRequest, fifth of the seven values, between the EventBus and the
     * CriticalDBManager.
     */
    private final Provider<OrderRequest> orderServiceProvider;

    private final Provider<CriticalDBManager> dbHelperProvider;

    /**
     * SlaveDataStore is also consumed by SlaveRepoFactory; here it is the last argument.
     */
    private final Provider<SlaveDataStore> slaveRepoProvider;

    /**
     * Stores the module and seven providers without resolving or null-checking them, so
     * construction has no effect on the dependencies.
     */
    public SlaveRepoSyncFactory(
            InteractorModule module,
            Provider<GCache> gcacheProvider,
            Provider<Gson> gsonProvider,
            Provider<DaoSession> dbSessionProvider,
            Provider<EventBus> communicationProvider,
            Provider<OrderRequest> orderServiceProvider,
            Provider<CriticalDBManager> dbHelperProvider,
            Provider<SlaveDataStore> slaveRepoProvider) {
        this.module = module;
        this.gcacheProvider = gcacheProvider;
        this.gsonProvider = gsonProvider;
        this.dbSessionProvider = dbSessionProvider;
        this.communicationProvider = communicationProvider;
        this.orderServiceProvider = orderServiceProvider;
        this.dbHelperProvider = dbHelperProvider;
        this.slaveRepoProvider = slaveRepoProvider;
    }

    /**
     * If, for example, the GCache provider throws, none of the other six providers is resolved and
     * the module is not invoked, since arguments are evaluated left to right.
     */
    @Override
    public SlaveOrderRepository get() {
        return provideSlaveRepoSync(
                module,
                gcacheProvider.get(),
                gsonProvider.get(),
                dbSessionProvider.get(),
                communicationProvider.get(),
                orderServiceProvider.get(),
                dbHelperProvider.get(),
                slaveRepoProvider.get());
    }

    /**
     * Returns a fresh factory on each call with no added checks, identical to calling the
     * constructor.
     */
    public static SlaveRepoSyncFactory create(
            InteractorModule module,
            Provider<GCache> gcacheProvider,
            Provider<Gson> gsonProvider,
            Provider<DaoSession> dbSessionProvider,
            Provider<EventBus> communicationProvider,
            Provider<OrderRequest> orderServiceProvider,
            Provider<CriticalDBManager> dbHelperProvider,
            Provider<SlaveDataStore> slaveRepoProvider) {
        return new SlaveRepoSyncFactory(
                module,
                gcacheProvider,
                gsonProvider,
                dbSessionProvider,
                communicationProvider,
                orderServiceProvider,
                dbHelperProvider,
                slaveRepoProvider);
    }

    /** Proxies {@link InteractorModule#provideSlaveRepositoryWithGson}. */
    public static SlaveOrderRepository provideSlaveRepoSync(
            InteractorModule instance,
            GCache gCache,
            Gson gson,
            DaoSession logger,
            EventBus eventBus,
            OrderRequest orderRequest,
            CriticalDBManager criticalDBManager,
            SlaveDataStore slaveDataStore) {
        // Forwards the values in received order; a null result from the module becomes a
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(
                instance.provideSlaveOrderRepository(
                        gCache,
                        gson,
                        logger,
                        eventBus,
                        orderRequest,
                        criticalDBManager,
                        slaveDataStore));
    }
}
