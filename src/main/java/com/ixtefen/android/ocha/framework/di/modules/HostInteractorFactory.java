/*
 * Builds the HostInfoRepository for injection by passing a HostInfoUpdater, a GCache and a Gson to
 * NetworkModule2.provideShopHostInfoInteractor. get() pulls a fresh value from each provider on
 * every call and hands them to the static provide(). Callers can also use provide() directly,
 * without a factory instance.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostInfoRepository;
import com.ixtefen.android.ocha.framework.service.host.HostInfoUpdater;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;

public final class HostInteractorFactory implements dagger.internal.Factory {

    private final NetworkModule2 module;

    private final javax.inject.Provider<HostInfoUpdater> hostInfoUpdaterProvider;

    private final javax.inject.Provider<GCache> cacheProvider;

    private final javax.inject.Provider<Gson> gsonProvider;

    /**
     * Only providers are stored, not their values, so dependencies are looked up at each get()
     * call rather than when the factory is built.
     */
    public HostInteractorFactory(NetworkModule2 networkModule2, javax.inject.Provider<HostInfoUpdater> hostInfoUpdaterProvider, javax.inject.Provider<GCache> cacheProvider, javax.inject.Provider<Gson> gsonProvider) {
        this.module = networkModule2;
        this.hostInfoUpdaterProvider = hostInfoUpdaterProvider;
        this.cacheProvider = cacheProvider;
        this.gsonProvider = gsonProvider;
    }


    public HostInfoRepository get() {
        return provide(this.module, this.hostInfoUpdaterProvider.get(), this.cacheProvider.get(), this.gsonProvider.get());
    }

    public static HostInteractorFactory create(NetworkModule2 networkModule2, javax.inject.Provider<HostInfoUpdater> hostInfoUpdaterProvider, javax.inject.Provider<GCache> cacheProvider, javax.inject.Provider<Gson> gsonProvider) {
        return new HostInteractorFactory(networkModule2, hostInfoUpdaterProvider, cacheProvider, gsonProvider);
    }

    /**
     * checkNotNullFromProvides throws NullPointerException if the module method returns null, so a
     * null repository never reaches an injection site.
     */
    public static HostInfoRepository provide(NetworkModule2 networkModule2, HostInfoUpdater hostInfoUpdater, GCache gCache, Gson gson) {
        return dagger.internal.Preconditions.checkNotNullFromProvides(networkModule2.provideShopHostInfoInteractor(hostInfoUpdater, gCache, gson));
    }
}
