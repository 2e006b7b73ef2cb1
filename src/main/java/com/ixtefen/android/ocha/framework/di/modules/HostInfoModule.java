/*
 * Produces a ShopHostInfoService by passing a Retrofit instance to
 * ServiceModule.provideShopHostInfoService. The factory holds only the module and the Retrofit
 * provider.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.host.ShopHostInfoService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class HostInfoModule implements Factory<ShopHostInfoService> {
  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public HostInfoModule(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ShopHostInfoService get() {
    // Retrofit is resolved when the service is requested and is not stored here.
    return provideShopHostInfoService(module, retrofitProvider.get());
  }

  public static HostInfoModule create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new HostInfoModule(module, retrofitProvider);
  }

  public static ShopHostInfoService provideShopHostInfoService(ServiceModule instance, Retrofit retrofit) {
    // A null result from the module becomes a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(instance.provideShopHostInfoService(retrofit));
  }
}
