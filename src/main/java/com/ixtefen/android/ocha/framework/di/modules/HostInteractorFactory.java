package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostInfoRepository;
import com.ixtefen.android.ocha.framework.service.host.HostInfoUpdater;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;

/**
 * Factory for the HostInfoRepository made by NetworkModule2.provideShopHostInfoInteractor from an
 * updater, the cache and Gson.
 */
public final class HostInteractorFactory implements dagger.internal.b_2 {

    private final NetworkModule2 module;

    private final javax.a.a_2<HostInfoUpdater> hostInfoUpdaterProvider;

    private final javax.a.a_2<GCache> cacheProvider;

    private final javax.a.a_2<Gson> gsonProvider;

    public HostInteractorFactory(NetworkModule2 networkModule2, javax.a.a_2<HostInfoUpdater> hostInfoUpdaterProvider, javax.a.a_2<GCache> cacheProvider, javax.a.a_2<Gson> gsonProvider) {
        this.module = networkModule2;
        this.hostInfoUpdaterProvider = hostInfoUpdaterProvider;
        this.cacheProvider = cacheProvider;
        this.gsonProvider = gsonProvider;
    }

    @Override
    public Object b() {
        return get();
    }

    public HostInfoRepository get() {
        // Dependencies are pulled from their providers on every call; nothing is kept between
        // calls.
        return provide(this.module, this.hostInfoUpdaterProvider.b(), this.cacheProvider.b(), this.gsonProvider.b());
    }

    public static HostInteractorFactory builder(NetworkModule2 networkModule2, javax.a.a_2<HostInfoUpdater> hostInfoUpdaterProvider, javax.a.a_2<GCache> cacheProvider, javax.a.a_2<Gson> gsonProvider) {
        return new HostInteractorFactory(networkModule2, hostInfoUpdaterProvider, cacheProvider, gsonProvider);
    }

    public static HostInfoRepository provide(NetworkModule2 networkModule2, HostInfoUpdater hostInfoUpdater, GCache gCache, Gson gson) {
        // The static form lets callers with ready instances skip the providers and still get the
        // same check.
        return dagger.internal.d.b(networkModule2.provideShopHostInfoInteractor(hostInfoUpdater, gCache, gson));
    }
}
