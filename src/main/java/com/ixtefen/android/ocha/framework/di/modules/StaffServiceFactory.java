/*
 * Creates a StaffService from Retrofit via the module's provideStaffService, and StaffApiFactory
 * takes this type as its input. The path runs from get() to getStaffService() to the static
 * method, with nothing kept between calls.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.staff.StaffService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class StaffServiceFactory implements Factory<StaffService> {
   private final ServiceProviderModule module;

   private final Provider<Retrofit> retrofitProvider;

   public StaffServiceFactory(ServiceProviderModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;

      this.retrofitProvider = retrofitProvider;
   }

   @Override
   public StaffService get() {
      return getStaffService();
   }

   public StaffService getStaffService() {
      // Retrofit is requested on every call, since the constructor only stores the provider.
      // Whether one instance is shared depends on that provider's binding.
      return provideStaffService(module, retrofitProvider.get());
   }

   public static StaffServiceFactory create(ServiceProviderModule module,
      Provider<Retrofit> retrofitProvider) {
      return new StaffServiceFactory(module, retrofitProvider);
   }

   public static StaffService provideStaffService(ServiceProviderModule instance,
      Retrofit retrofit) {
      return Preconditions.checkNotNullFromProvides(instance.provideStaffService(retrofit));
   }
}
