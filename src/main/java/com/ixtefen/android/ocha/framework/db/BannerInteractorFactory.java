/*
 * Supplies BannerDataStore objects through Dagger's Factory interface. Each get() asks the three
 * providers for a BannerServiceClient, a GCache and a Gson. It then passes them, with the held
 * InteractorModule, to provideBannerService, which builds a new BannerRepositoryImpl. The static
 * provideBannerInteractor does the same from values the caller already has.
 */
package com.ixtefen.android.ocha.framework.db;

import com.google.gson.Gson;

import com.ixtefen.android.ocha.domain.interactor.banner.store.BannerDataStore;
import com.ixtefen.android.ocha.framework.service.banner.BannerServiceClient;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;

public final class BannerInteractorFactory implements dagger.internal.Factory<BannerDataStore> {

    private final InteractorModule module;
    private final javax.inject.Provider<BannerServiceClient> bannerServiceProvider;
    private final javax.inject.Provider<GCache> cacheProvider;
    private final javax.inject.Provider<Gson> gsonProvider;

    public BannerInteractorFactory(InteractorModule interactorModule, javax.inject.Provider<BannerServiceClient> bannerService, javax.inject.Provider<GCache> cacheProvider, javax.inject.Provider<Gson> gsonProvider) {
        this.module = interactorModule;
        this.bannerServiceProvider = bannerService;
        this.cacheProvider = cacheProvider;
        this.gsonProvider = gsonProvider;
    }

    public static BannerInteractorFactory create(InteractorModule interactorModule, javax.inject.Provider<BannerServiceClient> bannerService, javax.inject.Provider<GCache> cacheProvider, javax.inject.Provider<Gson> gsonProvider) {
        return new BannerInteractorFactory(interactorModule, bannerService, cacheProvider, gsonProvider);
    }

    public static BannerDataStore provideBannerInteractor(InteractorModule interactorModule, BannerServiceClient bannerService, GCache cache, Gson gson) {
        // checkNotNullFromProvides throws NullPointerException if the module returns null, so a
        // null store never reaches an injection site.
        return dagger.internal.Preconditions.checkNotNullFromProvides(interactorModule.provideBannerService(bannerService, cache, gson));
    }

    @Override
    public final BannerDataStore get() {
        // The providers are read on each call, not in the constructor, so each dependency's own
        // provider decides whether the same client, cache or Gson is handed out again.
        return provideBannerInteractor(this.module, this.bannerServiceProvider.get(), this.cacheProvider.get(), this.gsonProvider.get());
    }
}
