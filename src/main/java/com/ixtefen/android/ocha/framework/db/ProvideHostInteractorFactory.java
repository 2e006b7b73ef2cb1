/*
 * Supplies a HostInfoRepository built from six dependencies: a HostInfoUpdater, a Gson, a GCache,
 * a SlaveDataStore, an EventBus and a SlaveRepository. Each get() resolves every provider once, in
 * that order, and passes the results with the stored module to provideHostSyncInteractor. The
 * constructor, create and the static proxy all take the dependencies in the same order, so a
 * parameter added to the module method must be added in the same position in all four places.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostInfoRepository;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveDataStore;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.ixtefen.android.ocha.framework.service.host.HostInfoUpdater;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideHostInteractorFactory implements Factory<HostInfoRepository> {
    private final InteractorModule module;

    private final Provider<HostInfoUpdater> hostServiceProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<GCache> gCacheProvider;

    /**
     * SlaveDataStore and SlaveRepository are separate types held by separate providers; this one
     * feeds the fourth argument, slaveRepositoryProvider the sixth.
     */
    private final Provider<SlaveDataStore> slaveRepoProvider;

    private final Provider<EventBus> communicationProvider;

    private final Provider<SlaveRepository> slaveRepositoryProvider;

    public ProvideHostInteractorFactory(
        InteractorModule module,
        Provider<HostInfoUpdater> hostServiceProvider,
        Provider<Gson> gsonProvider, Provider<GCache> gCacheProvider,
        Provider<SlaveDataStore> slaveRepoProvider, Provider<EventBus> communicationProvider,
        Provider<SlaveRepository> slaveRepositoryProvider
    ) {
        // Assignments only; nothing is resolved until get(), and a null provider fails only then.
        this.module = module;
        this.hostServiceProvider = hostServiceProvider;
        this.gsonProvider = gsonProvider;
        this.gCacheProvider = gCacheProvider;
        this.slaveRepoProvider = slaveRepoProvider;
        this.communicationProvider = communicationProvider;
        this.slaveRepositoryProvider = slaveRepositoryProvider;
    }

    @Override
    public HostInfoRepository get() {
        // Each call resolves all six providers again, so the objects passed in depend on each
        // provider's scope, and an exception from one provider stops the ones after it.
        return proxyProvideHostSyncInteractor(module, hostServiceProvider.get(), gsonProvider.get(), gCacheProvider.get(), slaveRepoProvider.get(), communicationProvider.get(), slaveRepositoryProvider.get());
    }

    public static ProvideHostInteractorFactory create(
        InteractorModule module,
        Provider<HostInfoUpdater> hostServiceProvider,
        Provider<Gson> gsonProvider,
        Provider<GCache> gCacheProvider,
        Provider<SlaveDataStore> slaveRepoProvider,
        Provider<EventBus> communicationProvider,
        Provider<SlaveRepository> slaveRepositoryProvider
    ) {
        return new ProvideHostInteractorFactory(module, hostServiceProvider, gsonProvider, gCacheProvider, slaveRepoProvider, communicationProvider, slaveRepositoryProvider);
    }

    public static HostInfoRepository proxyProvideHostSyncInteractor(InteractorModule instance,
                                                                    HostInfoUpdater hostService,
                                                                    Gson gson,
                                                                    GCache gCache,
                                                                    SlaveDataStore slaveRepo,
                                                                    EventBus communication,
                                                                    SlaveRepository slaveRepository) {
        // checkNotNullFromProvides throws if provideHostSyncInteractor returns null, so get()
        // never yields a null repository.
        return Preconditions.checkNotNullFromProvides(instance.provideHostSyncInteractor(hostService, gson, gCache, slaveRepo, communication, slaveRepository));
    }
}
