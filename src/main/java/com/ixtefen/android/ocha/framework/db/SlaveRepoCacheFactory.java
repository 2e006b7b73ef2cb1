/*
 * Provides a SlaveLoginDataStore for Dagger by resolving Gson and then GCache on each get(). Both
 * are passed, with the stored InteractorModule, to provideSlaveRepositoryWithCache, and a null
 * result is rejected.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveLoginDataStore;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SlaveRepoCacheFactory implements Factory {
    private final InteractorModule module;

    private final Provider<Gson> gsonProvider;

    private final Provider<GCache> gcacheProvider;

    /**
     * The parameter order here is Gson then GCache, the reverse of LoginInteractorFactory, and it
     * matches the module call below; no null checks are made.
     */
    public SlaveRepoCacheFactory(
            InteractorModule module,
            Provider<Gson> gsonProvider,
            Provider<GCache> gcacheProvider) {
        this.module = module;
        this.gsonProvider = gsonProvider;
        this.gcacheProvider = gcacheProvider;
    }

    @Override
    public SlaveLoginDataStore get() {
        return provideSlaveRepoCache(module, gsonProvider.get(), gcacheProvider.get());
    }

    public static SlaveRepoCacheFactory create(
            InteractorModule module, Provider<Gson> gsonProvider, Provider<GCache> gcacheProvider) {
        return new SlaveRepoCacheFactory(module, gsonProvider, gcacheProvider);
    }

    /** Proxies {@link InteractorModule#provideSlaveRepositoryWithCache}. */
    public static SlaveLoginDataStore provideSlaveRepoCache(
            InteractorModule instance, Gson gson, GCache mGCache) {
        // Throws a NullPointerException if the module hands back null, so get() never returns
        // null.
        return Preconditions.checkNotNullFromProvides(
                instance.provideSlaveRepositoryWithCache(gson, mGCache));
    }
}
