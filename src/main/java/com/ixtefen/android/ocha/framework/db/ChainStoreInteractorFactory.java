/*
 * Dagger factory that yields a ChainStoreDataStore on demand. Each get() asks its three providers
 * for a cache, a Gson instance and a chain store API. It hands them, with the held
 * InteractorModule, to the static proxy, which calls the module's provide method and refuses a
 * null result.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.interactor.chainstore.datastore.ChainStoreDataStore;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreApi;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChainStoreInteractorFactory
    implements Factory<ChainStoreDataStore> {
  /**
   * Module whose provide method does the actual construction; it is held directly rather than
   * provided, so every get() goes through this same instance.
   */
  private final InteractorModule module;
  private final Provider<GCache> cache;
  private final Provider<Gson> gson;
  private final Provider<ChainStoreApi> chainStoreService;

  public ChainStoreInteractorFactory(InteractorModule module,
      Provider<GCache> cache, Provider<Gson> gson,
      Provider<ChainStoreApi> chainStoreService) {
    this.module = module;
    this.cache = cache;
    this.gson = gson;
    this.chainStoreService = chainStoreService;
  }

  @Override
  public ChainStoreDataStore get() {
    // Providers are resolved on every call, so whether the cache, Gson and API are shared between
    // results depends on how those providers are scoped.
    return proxyProvideChainstoreInteractor(module, cache.get(), gson.get(), chainStoreService.get());
  }

  public static ChainStoreInteractorFactory create(InteractorModule module,
      Provider<GCache> cache, Provider<Gson> gson,
      Provider<ChainStoreApi> chainStoreService) {
    return new ChainStoreInteractorFactory(module, cache, gson, chainStoreService);
  }

  /**
   * Proxies {@link InteractorModule#provideChainstoreInteractor(GCache, Gson,
   * ChainStoreApi)}.
   */
  public static ChainStoreDataStore proxyProvideChainstoreInteractor(
      InteractorModule instance, GCache cache, Gson gson, ChainStoreApi api) {
    // Dagger's checkNotNullFromProvides throws NullPointerException if the module returns null, so
    // callers never receive a null store.
    return Preconditions.checkNotNullFromProvides(instance.provideChainstoreInteractor(cache, gson, api));
  }
}
