/*
 * Supplies a HostStatusRepository from two CriticalDBManager instances, a DaoSession and a
 * SlaveDataStore. Each get() resolves the providers in that order and passes the results, with the
 * module, to provideHostInteractor. Because both managers share a type, their meaning rests only
 * on position in the constructor, create and proxy.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.interactor.host.HostStatusRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveDataStore;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideSlaveInteractorFactory implements Factory<HostStatusRepository> {
    private final InteractorModule module;

    private final Provider<CriticalDBManager> firstProvider;

    private final Provider<SlaveDataStore> slaveRepoProvider;

    /**
     * Same type as firstProvider, so swapping the two in a create call compiles without error but
     * reverses which manager the module receives first.
     */
    private final Provider<CriticalDBManager> secondProvider;

    private final Provider<DaoSession> daoSessionProvider;

    public ProvideSlaveInteractorFactory(
        InteractorModule module,
        Provider<CriticalDBManager> firstProvider, Provider<CriticalDBManager> secondProvider,
        Provider<DaoSession> daoSessionProvider,
        Provider<SlaveDataStore> slaveRepoProvider
    ) {
        // Constructor order is first, second, session, slave store, unlike the field order;
        // nothing is checked for null here.
        this.module = module;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.daoSessionProvider = daoSessionProvider;
        this.slaveRepoProvider = slaveRepoProvider;
    }

    @Override
    public HostStatusRepository get() {
        // Each call resolves both manager providers again, then the session and slave store; an
        // exception from one stops the rest.
        return proxyProvideHostInteractor(module, firstProvider.get(), secondProvider.get(), daoSessionProvider.get(), slaveRepoProvider.get());
    }

    public static ProvideSlaveInteractorFactory create(
        InteractorModule module,
        Provider<CriticalDBManager> firstProvider, Provider<CriticalDBManager> secondProvider,
        Provider<DaoSession> daoSessionProvider,
        Provider<SlaveDataStore> slaveRepoProvider
    ) {
        return new ProvideSlaveInteractorFactory(module, firstProvider, secondProvider, daoSessionProvider, slaveRepoProvider);
    }

    public static HostStatusRepository proxyProvideHostInteractor(InteractorModule instance,
                                                                  CriticalDBManager first,
                                                                  CriticalDBManager second,
                                                                  final DaoSession daoSession,
                                                                  SlaveDataStore repo) {
        // checkNotNullFromProvides throws if provideHostInteractor returns null, so get() never
        // yields null.
        return Preconditions.checkNotNullFromProvides(instance.provideHostInteractor(first, second, daoSession, repo));
    }
}
