/*
 * Supplies a BannerServiceClient to the dependency graph. get() resolves a Retrofit from the
 * injected provider and hands it, with the module held in get, to
 * ServiceProviderModule.provideBannerServiceImpl, which builds the banner interface and wraps it.
 * Nothing is cached, so each get() call repeats the whole chain. A null result from the module
 * fails with a NullPointerException.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.banner.BannerServiceClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class BannerServiceFactory implements Factory<BannerServiceClient> {
  private final ServiceProviderModule get;

  private final Provider<Retrofit> retrofitProvider;

  public BannerServiceFactory(ServiceProviderModule module, Provider<Retrofit> retrofitProvider) {
    this.get = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public BannerServiceClient get() {
    return provideBannerServiceImpl(get, retrofitProvider.get());
  }

  public static BannerServiceFactory create(
      ServiceProviderModule module, Provider<Retrofit> retrofitProvider) {
    return new BannerServiceFactory(module, retrofitProvider);
  }

  /** Proxies {@link ServiceProviderModule#provideBannerServiceImpl}. */
  public static BannerServiceClient provideBannerServiceImpl(
      ServiceProviderModule instance, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(instance.provideBannerServiceImpl(retrofit));
  }
}
