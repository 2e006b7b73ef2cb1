/*
 * Wraps a SettingService into a SettingRequest via the module's provideSettingServiceImpl. Its
 * input is the type that SettingServiceFactory in this package produces from Retrofit, so settings
 * requests are layered on that service. Each get() fetches the service again and calls the module
 * again.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.setting.SettingRequest;
import com.ixtefen.android.ocha.framework.service.setting.SettingService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SettingApiFactory implements Factory<SettingRequest> {
   private final ServiceProviderModule module;

   private final Provider<SettingService> serviceProvider;

   public SettingApiFactory(ServiceProviderModule module, Provider<SettingService> serviceProvider) {
      this.module = module;

      this.serviceProvider = serviceProvider;
   }

   @Override
   public SettingRequest get() {
      return getSettingApi();
   }

   public SettingRequest getSettingApi() {
      return provideSettingApi(module, serviceProvider.get());
   }

   public static SettingApiFactory create(ServiceProviderModule module,
      Provider<SettingService> serviceProvider) {
      return new SettingApiFactory(module, serviceProvider);
   }

   public static SettingRequest provideSettingApi(ServiceProviderModule instance,
      SettingService service) {
      // A null SettingRequest from the module is turned into a NullPointerException here.
      return Preconditions.checkNotNullFromProvides(instance.provideSettingServiceImpl(service));
   }
}
