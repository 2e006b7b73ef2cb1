package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostInfoRepository;
import com.ixtefen.android.ocha.domain.interactor.datastore.ConfigDataStore;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;

/**
 * Dagger-style factory for the ConfigDataStore built by NetworkModule2.provideSettingInteractor;
 * it holds providers, not instances, so each get() asks them again.
 */
public final class ShopInteractorFactory2 implements dagger.internal.b_2 {

    private final NetworkModule2 module;

    private final javax.a.a_2<GCache> cacheProvider;

    private final javax.a.a_2<Gson> gsonProvider;

    private final javax.a.a_2<SettingRequest> settingRequestProvider;

    private final javax.a.a_2<HostInfoRepository> hostInfoRepositoryProvider;

    public ShopInteractorFactory2(NetworkModule2 networkModule2, javax.a.a_2<GCache> cacheProvider, javax.a.a_2<Gson> gsonProvider, javax.a.a_2<SettingRequest> settingRequestProvider, javax.a.a_2<HostInfoRepository> hostInfoRepositoryProvider) {
        this.module = networkModule2;
        this.cacheProvider = cacheProvider;
        this.gsonProvider = gsonProvider;
        this.settingRequestProvider = settingRequestProvider;
        this.hostInfoRepositoryProvider = hostInfoRepositoryProvider;
    }

    @Override
    public Object b() {
        return get();
    }

    public ConfigDataStore get() {
        // Each provider is asked once per call, in argument order, so a fresh or scoped instance
        // is whatever that provider returns.
        return provide(this.module, this.cacheProvider.b(), this.gsonProvider.b(), this.settingRequestProvider.b(), this.hostInfoRepositoryProvider.b());
    }

    public static ShopInteractorFactory2 builder(NetworkModule2 networkModule2, javax.a.a_2<GCache> cacheProvider, javax.a.a_2<Gson> gsonProvider, javax.a.a_2<SettingRequest> settingRequestProvider, javax.a.a_2<HostInfoRepository> hostInfoRepositoryProvider) {
        return new ShopInteractorFactory2(networkModule2, cacheProvider, gsonProvider, settingRequestProvider, hostInfoRepositoryProvider);
    }

    public static ConfigDataStore provide(NetworkModule2 networkModule2, GCache gCache, Gson gson, SettingRequest settingRequest, HostInfoRepository hostInfoRepository) {
        // The module's result goes through dagger.internal.d.b before it is handed out; callers of
        // provide() get that checked value, not the raw one.
        return dagger.internal.d.b(networkModule2.provideSettingInteractor(gCache, gson, settingRequest, hostInfoRepository));
    }
}
