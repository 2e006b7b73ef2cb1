/*
 * Acts as a Dagger factory for ChainStoreDataStore: get() resolves a GCache, a Gson and a
 * ChainStoreApi from three providers and passes them, with the ServiceModule, to
 * provideChainStoreInteractor. The static helper does the module call plus the null check, so it
 * can be used without an instance of this class.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.interactor.chainstore.datastore.ChainStoreDataStore;
import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreApi;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ChainStoreInteractorModule implements Factory<ChainStoreDataStore> {
  private final ServiceModule module;
  private final Provider<GCache> cacheProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<ChainStoreApi> chainStoreApiProvider;

  public ChainStoreInteractorModule(ServiceModule module, Provider<GCache> cacheProvider, Provider<Gson> gsonProvider, Provider<ChainStoreApi> chainStoreApiProvider) {
    this.module = module;
    this.cacheProvider = cacheProvider;
    this.gsonProvider = gsonProvider;
    this.chainStoreApiProvider = chainStoreApiProvider;
  }

  @Override
  public ChainStoreDataStore get() {
    // Java evaluates the arguments left to right, so the cache provider runs first, then Gson,
    // then the API; none of the three values is stored in this object.
    return provideChainStoreDataStore(module, cacheProvider.get(), gsonProvider.get(), chainStoreApiProvider.get());
  }

  public static ChainStoreInteractorModule create(ServiceModule module, Provider<GCache> cacheProvider, Provider<Gson> gsonProvider, Provider<ChainStoreApi> chainStoreApiProvider) {
    return new ChainStoreInteractorModule(module, cacheProvider, gsonProvider, chainStoreApiProvider);
  }

  public static ChainStoreDataStore provideChainStoreDataStore(ServiceModule instance, GCache cache, Gson gson, ChainStoreApi chainStoreApi) {
    // A null return from the module method surfaces here as a NullPointerException instead of
    // reaching whoever asked for the data store.
    return Preconditions.checkNotNullFromProvides(instance.provideChainStoreInteractor(cache, gson, chainStoreApi));
  }
}
