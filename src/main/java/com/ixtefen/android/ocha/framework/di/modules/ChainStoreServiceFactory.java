/*
 * Produces a ChainStoreService by giving a Retrofit instance to
 * ServiceProviderModule.provideChainStoreService. The factory holds only the module and the
 * Retrofit provider and builds nothing until get() is called.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.chainstore.ChainStoreService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ChainStoreServiceFactory implements Factory<ChainStoreService> {
  private final ServiceProviderModule module;
  private final Provider<Retrofit> retrofitProvider;

  public ChainStoreServiceFactory(ServiceProviderModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ChainStoreService get() {
    // Retrofit is obtained from its provider on each call; whether that instance is shared depends
    // on the provider.
    return provideChainStoreService(module, retrofitProvider.get());
  }

  public static ChainStoreServiceFactory create(ServiceProviderModule module, Provider<Retrofit> retrofitProvider) {
    return new ChainStoreServiceFactory(module, retrofitProvider);
  }

  public static ChainStoreService provideChainStoreService(ServiceProviderModule instance, Retrofit retrofit) {
    // Throws a NullPointerException when the module returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideChainStoreService(retrofit));
  }
}
