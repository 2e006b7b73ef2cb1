/*
 * Creates a SettingService from Retrofit with the module's provideSettingService, and
 * SettingApiFactory takes this type as its input. The chain runs from get() to getSettingService()
 * to the static provideSettingService, and no instance is kept.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.setting.SettingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class SettingServiceFactory implements Factory<SettingService> {
   private final ServiceProviderModule module;

   private final Provider<Retrofit> retrofitProvider;

   public SettingServiceFactory(ServiceProviderModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;

      this.retrofitProvider = retrofitProvider;
   }

   @Override
   public SettingService get() {
      return getSettingService();
   }

   public SettingService getSettingService() {
      // retrofitProvider.get() is called on every request, so whether Retrofit is shared across
      // services depends on that provider.
      return provideSettingService(module, retrofitProvider.get());
   }

   public static SettingServiceFactory create(ServiceProviderModule module,
      Provider<Retrofit> retrofitProvider) {
      return new SettingServiceFactory(module, retrofitProvider);
   }

   public static SettingService provideSettingService(ServiceProviderModule instance,
      Retrofit retrofit) {
      return Preconditions.checkNotNullFromProvides(instance.provideSettingService(retrofit));
   }
}
