/*
 * Dagger factory for the HostInfoRepository: get() resolves the HostInfoUpdater, cache and Gson
 * providers and passes them, with the held ServiceModule, to provideShopHostInteractor.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.host.datastore.HostInfoRepository;
import com.ixtefen.android.ocha.framework.service.host.HostInfoUpdater;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ShopHostInteractorFactory implements Factory<HostInfoRepository> {
  private final ServiceModule module;

  private final Provider<HostInfoUpdater> hostRepoProvider;

  private final Provider<GCache> cacheProvider;

  private final Provider<Gson> gsonProvider;

  public ShopHostInteractorFactory(
      ServiceModule module,
      Provider<HostInfoUpdater> hostRepoProvider,
      Provider<GCache> cacheProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.hostRepoProvider = hostRepoProvider;
    this.cacheProvider = cacheProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public HostInfoRepository get() {
    // Argument order matches the module method: updater first, then cache, then Gson; swapping the
    // two providers of different types would not compile, but the order must still follow the
    // proxy's signature.
    return proxyProvideShopHostInteractor(
        module, hostRepoProvider.get(), cacheProvider.get(), gsonProvider.get());
  }

  public static ShopHostInteractorFactory create(
      ServiceModule module,
      Provider<HostInfoUpdater> hostRepoProvider,
      Provider<GCache> cacheProvider,
      Provider<Gson> gsonProvider) {
    return new ShopHostInteractorFactory(module, hostRepoProvider, cacheProvider, gsonProvider);
  }

  public static HostInfoRepository proxyProvideShopHostInteractor(
      ServiceModule instance,
      HostInfoUpdater hostInfoUpdater,
      GCache gCache,
      Gson gson) {
    // A null from the module raises NullPointerException here instead of reaching the caller.
    return Preconditions.checkNotNullFromProvides(instance.provideShopHostInteractor(hostInfoUpdater, gCache, gson));
  }
}
