/*
 * Produces a ShopHostInfoService from the Retrofit in retrofitProvider through the module's
 * provideShopHostInfoService, and ShopHostInfoApiFactory consumes this type. The call chain runs
 * from get() to getShopHostInfoService() to the static method, and nothing is stored between
 * calls.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.host.ShopHostInfoService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ShopHostInfoServiceFactory implements Factory<ShopHostInfoService> {
   private final ServiceProviderModule module;

   private final Provider<Retrofit> retrofitProvider;

   public ShopHostInfoServiceFactory(ServiceProviderModule module,
      Provider<Retrofit> retrofitProvider) {
      this.module = module;

      this.retrofitProvider = retrofitProvider;
   }

   @Override
   public ShopHostInfoService get() {
      return getShopHostInfoService();
   }

   public ShopHostInfoService getShopHostInfoService() {
      return provideShopHostInfoService(module, retrofitProvider.get());
   }

   public static ShopHostInfoServiceFactory create(ServiceProviderModule module,
      Provider<Retrofit> retrofitProvider) {
      return new ShopHostInfoServiceFactory(module, retrofitProvider);
   }

   public static ShopHostInfoService provideShopHostInfoService(ServiceProviderModule instance,
      Retrofit retrofit) {
      // If the module hands back null, the NullPointerException is thrown here instead of at the
      // class that needed the service.
      return Preconditions.checkNotNullFromProvides(instance.provideShopHostInfoService(retrofit));
   }
}
