/*
 * Produces a ChainStoreService from a Retrofit instance through
 * ServiceModule.provideChainStoreService. It holds no value of its own, so each get() runs the
 * module method once more.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ChainStoreServiceModule implements Factory<ChainStoreService> {
  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ChainStoreServiceModule(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChainStoreService get() {
    // The Retrofit instance is resolved lazily, only when a service is requested.
    return provideChainStoreService(module, retrofitProvider.get());
  }

  public static ChainStoreServiceModule create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new ChainStoreServiceModule(module, retrofitProvider);
  }

  public static ChainStoreService provideChainStoreService(ServiceModule instance, Retrofit retrofit) {
    // A null from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideChainStoreService(retrofit));
  }
}
