/*
 * Dagger factory for the HostInfoUpdater: get() resolves the ShopHostInfoService provider and
 * passes it, with the held ServiceModule, to provideShopHostRepo. That method wraps the service,
 * and a null result raises NullPointerException.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.host.HostInfoUpdater;
import com.ixtefen.android.ocha.framework.service.host.ShopHostInfoService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ShopHostRepoFactory implements Factory<HostInfoUpdater> {
  private final ServiceModule module;

  private final Provider<ShopHostInfoService> serviceProvider;

  public ShopHostRepoFactory(
      ServiceModule module,
      Provider<ShopHostInfoService> serviceProvider) {
    this.module = module;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public HostInfoUpdater get() {
    // A service is requested from the provider on every call; whether it is shared between
    // updaters depends on that provider's scope.
    return proxyProvideShopHostRepo(module, serviceProvider.get());
  }

  public static ShopHostRepoFactory create(
      ServiceModule module,
      Provider<ShopHostInfoService> serviceProvider) {
    return new ShopHostRepoFactory(module, serviceProvider);
  }

  /**
   * Proxies {@link ServiceModule#provideShopHostRepo(ShopHostInfoService)}.
   */
  public static HostInfoUpdater proxyProvideShopHostRepo(
      ServiceModule instance,
      ShopHostInfoService service) {
    return Preconditions.checkNotNullFromProvides(instance.provideShopHostRepo(service));
  }
}
