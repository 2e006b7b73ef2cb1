/*
 * Turns a ShopHostInfoService into a HostInfoUpdater by calling the module's
 * provideShopHostInfoServiceImpl. The input is the type that ShopHostInfoServiceFactory in this
 * package builds from Retrofit. get() and getShopHostInfoApi() both reach the static
 * provideShopHostInfoApi. Nothing is cached, so every get() calls the module again.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.host.HostInfoUpdater;
import com.ixtefen.android.ocha.framework.service.host.ShopHostInfoService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ShopHostInfoApiFactory implements Factory<HostInfoUpdater> {
   private final ServiceProviderModule module;

   private final Provider<ShopHostInfoService> serviceProvider;

   public ShopHostInfoApiFactory(ServiceProviderModule module,
      Provider<ShopHostInfoService> serviceProvider) {
      this.module = module;

      this.serviceProvider = serviceProvider;
   }

   @Override
   public HostInfoUpdater get() {
      return getShopHostInfoApi();
   }

   public HostInfoUpdater getShopHostInfoApi() {
      return provideShopHostInfoApi(module, serviceProvider.get());
   }

   public static ShopHostInfoApiFactory create(ServiceProviderModule module,
      Provider<ShopHostInfoService> serviceProvider) {
      return new ShopHostInfoApiFactory(module, serviceProvider);
   }

   public static HostInfoUpdater provideShopHostInfoApi(ServiceProviderModule instance,
      ShopHostInfoService service) {
      // Rejects a null updater from the module with a NullPointerException, so get() never returns
      // null.
      return Preconditions.checkNotNullFromProvides(instance.provideShopHostInfoServiceImpl(service));
   }
}
