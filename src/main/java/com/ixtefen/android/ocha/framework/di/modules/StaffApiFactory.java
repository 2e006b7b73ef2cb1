/*
 * Wraps a StaffService into a StaffApi through the module's provideStaffServiceImpl, taking the
 * type that StaffServiceFactory in this package produces. get() and getStaffApi() end in the
 * static provideStaffApi, and no result is cached.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.staff.StaffApi;
import com.ixtefen.android.ocha.framework.service.staff.StaffService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class StaffApiFactory implements Factory<StaffApi> {
   private final ServiceProviderModule module;

   private final Provider<StaffService> serviceProvider;

   public StaffApiFactory(ServiceProviderModule module, Provider<StaffService> serviceProvider) {
      this.module = module;

      this.serviceProvider = serviceProvider;
   }

   @Override
   public StaffApi get() {
      return getStaffApi();
   }

   public StaffApi getStaffApi() {
      return provideStaffApi(module, serviceProvider.get());
   }

   public static StaffApiFactory create(ServiceProviderModule module,
      Provider<StaffService> serviceProvider) {
      return new StaffApiFactory(module, serviceProvider);
   }

   public static StaffApi provideStaffApi(ServiceProviderModule instance, StaffService service) {
      // A null StaffApi from the module fails here with a NullPointerException, so get() never
      // returns null.
      return Preconditions.checkNotNullFromProvides(instance.provideStaffServiceImpl(service));
   }
}
