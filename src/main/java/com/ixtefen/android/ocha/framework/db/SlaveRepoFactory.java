/*
 * Produces a SlaveCartRepository for Dagger from a CriticalDBManager, an EventBus, a
 * SlaveDataStore and a DaoSession. Each get() resolves those four providers in that order and
 * passes the values, with the stored InteractorModule, to the module's provideSlaveCartRepository.
 * A null result is turned into a NullPointerException. Nothing is cached, so every get() repeats
 * the whole chain.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveCartRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveDataStore;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SlaveRepoFactory implements Factory {
    private final InteractorModule module;

    private final Provider<CriticalDBManager> dbHelperProvider;

    private final Provider<EventBus> communicationProvider;

    /**
     * Supplies a SlaveDataStore, the same type SlaveRepoSyncFactory also consumes; this factory
     * only passes it through.
     */
    private final Provider<SlaveDataStore> slaveRepoProvider;

    private final Provider<DaoSession> dbSessionProvider;

    public SlaveRepoFactory(
            InteractorModule module,
            Provider<CriticalDBManager> dbHelperProvider,
            Provider<EventBus> communicationProvider,
            Provider<SlaveDataStore> slaveRepoProvider,
            Provider<DaoSession> dbSessionProvider) {
        this.module = module;
        this.dbHelperProvider = dbHelperProvider;
        this.communicationProvider = communicationProvider;
        this.slaveRepoProvider = slaveRepoProvider;
        this.dbSessionProvider = dbSessionProvider;
    }

    /**
     * The DaoSession provider is resolved last, after the SlaveDataStore, matching its fourth
     * position in the module call.
     */
    @Override
    public SlaveCartRepository get() {
        return provideSlaveRepo(
                module,
                dbHelperProvider.get(),
                communicationProvider.get(),
                slaveRepoProvider.get(),
                dbSessionProvider.get());
    }

    public static SlaveRepoFactory create(
            InteractorModule module,
            Provider<CriticalDBManager> dbHelperProvider,
            Provider<EventBus> communicationProvider,
            Provider<SlaveDataStore> slaveRepoProvider,
            Provider<DaoSession> dbSessionProvider) {
        return new SlaveRepoFactory(
                module, dbHelperProvider, communicationProvider, slaveRepoProvider, dbSessionProvider);
    }

    /** Proxies {@link InteractorModule#provideSlaveRepository}. */
    public static SlaveCartRepository provideSlaveRepo(
            InteractorModule instance,
            CriticalDBManager criticalDBManager,
            EventBus eventBus,
            SlaveDataStore slaveDataStore,
            DaoSession logger) {
        // The DaoSession arrives under the parameter name logger and is handed on unchanged as the
        // fourth argument; a null return from the module raises a NullPointerException.
        return Preconditions.checkNotNullFromProvides(
                instance.provideSlaveCartRepository(criticalDBManager, eventBus, slaveDataStore, logger));
    }
}
