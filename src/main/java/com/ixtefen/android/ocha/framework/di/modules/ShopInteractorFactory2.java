/*
 * Produces the ConfigDataStore by handing a GCache, a Gson, a SettingRequest and a
 * HostInfoRepository to NetworkModule2.provideSettingInteractor. Construction only stores the
 * providers; get() resolves all four on each call and passes them to the static provide(). The
 * HostInfoRepository argument has the same type that HostInteractorFactory produces, so this store
 * sits one level above that repository in the dependency graph.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostInfoRepository;
import com.ixtefen.android.ocha.domain.interactor.datastore.ConfigDataStore;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;

public final class ShopInteractorFactory2 implements dagger.internal.Factory {

    private final NetworkModule2 module;

    private final javax.inject.Provider<GCache> cacheProvider;

    private final javax.inject.Provider<Gson> gsonProvider;

    private final javax.inject.Provider<SettingRequest> settingRequestProvider;

    /**
     * Resolved last in get(), after the other three providers, so any work needed to build the
     * repository happens at that point.
     */
    private final javax.inject.Provider<HostInfoRepository> hostInfoRepositoryProvider;

    public ShopInteractorFactory2(NetworkModule2 networkModule2, javax.inject.Provider<GCache> cacheProvider, javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<SettingRequest> settingRequestProvider, javax.inject.Provider<HostInfoRepository> hostInfoRepositoryProvider) {
        this.module = networkModule2;
        this.cacheProvider = cacheProvider;
        this.gsonProvider = gsonProvider;
        this.settingRequestProvider = settingRequestProvider;
        this.hostInfoRepositoryProvider = hostInfoRepositoryProvider;
    }


    public ConfigDataStore get() {
        // The providers are called in declaration order: cache, Gson, setting request, then host
        // repository. If one of them throws, the chain stops before the module method runs.
        return provide(this.module, this.cacheProvider.get(), this.gsonProvider.get(), this.settingRequestProvider.get(), this.hostInfoRepositoryProvider.get());
    }

    public static ShopInteractorFactory2 create(NetworkModule2 networkModule2, javax.inject.Provider<GCache> cacheProvider, javax.inject.Provider<Gson> gsonProvider, javax.inject.Provider<SettingRequest> settingRequestProvider, javax.inject.Provider<HostInfoRepository> hostInfoRepositoryProvider) {
        return new ShopInteractorFactory2(networkModule2, cacheProvider, gsonProvider, settingRequestProvider, hostInfoRepositoryProvider);
    }

    public static ConfigDataStore provide(NetworkModule2 networkModule2, GCache gCache, Gson gson, SettingRequest settingRequest, HostInfoRepository hostInfoRepository) {
        // The module's result goes through Preconditions.checkNotNullFromProvides before it is
        // handed out; callers of provide() get that checked value, not the raw one.
        return dagger.internal.Preconditions.checkNotNullFromProvides(networkModule2.provideSettingInteractor(gCache, gson, settingRequest, hostInfoRepository));
    }
}
