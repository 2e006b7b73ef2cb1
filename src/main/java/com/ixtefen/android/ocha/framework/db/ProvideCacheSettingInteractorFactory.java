/*
 * Dagger factory that produces a ConfigDataStore from a GCache, a Gson, a SettingRequest and a
 * HostInfoRepository. Each get() resolves every provider once and passes the results, with the
 * stored module, to provideConfigDataStore. The static proxy makes the same module call without a
 * factory instance, and create is the static counterpart of the constructor.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostInfoRepository;
import com.ixtefen.android.ocha.domain.interactor.datastore.ConfigDataStore;
import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ProvideCacheSettingInteractorFactory implements Factory<ConfigDataStore> {
    private final InteractorModule module;

    /**
     * Providers are kept instead of values, so each dependency is resolved only when get() runs,
     * not when the factory is built.
     */
    private final Provider<GCache> gCacheProvider;

    private final Provider<Gson> gsonProvider;

    private final Provider<SettingRequest> settingServiceProvider;

    private final Provider<HostInfoRepository> repoProvider;

    public ProvideCacheSettingInteractorFactory(
        InteractorModule module,
        Provider<GCache> gCacheProvider, Provider<Gson> gsonProvider,
        Provider<SettingRequest> settingServiceProvider,
        Provider<HostInfoRepository> repoProvider
    ) {
        // Arguments are stored without null checks, so a null module or provider fails only later,
        // inside get().
        this.module = module;
        this.gCacheProvider = gCacheProvider;
        this.gsonProvider = gsonProvider;
        this.settingServiceProvider = settingServiceProvider;
        this.repoProvider = repoProvider;
    }

    @Override
    public ConfigDataStore get() {
        // The providers are queried left to right; if one throws, the ones after it are never
        // resolved and no store is built.
        return proxyProvidePosMallInteractor(module, gCacheProvider.get(), gsonProvider.get(), settingServiceProvider.get(), repoProvider.get());
    }

    public static ProvideCacheSettingInteractorFactory create(
        InteractorModule module,
        Provider<GCache> gCacheProvider, Provider<Gson> gsonProvider,
        Provider<SettingRequest> settingServiceProvider,
        Provider<HostInfoRepository> repoProvider
    ) {
        return new ProvideCacheSettingInteractorFactory(module, gCacheProvider, gsonProvider, settingServiceProvider, repoProvider);
    }

    public static ConfigDataStore proxyProvidePosMallInteractor(InteractorModule instance,
                                                                GCache gCache,
                                                                Gson gson,
                                                                SettingRequest settingService,
                                                                HostInfoRepository repo) {
        // A null result from the module becomes a NullPointerException here instead of reaching
        // the caller.
        return Preconditions.checkNotNullFromProvides(instance.provideConfigDataStore(gCache, gson, settingService, repo));
    }
}
