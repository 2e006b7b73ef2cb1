/*
 * Builds a PermissionService from a Retrofit instance, taken from its provider, via the module's
 * providePermissionService, reachable both through get() and through the static
 * providePermissionService.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.permission.PermissionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class PermissionServiceFactory implements Factory<PermissionService> {
   private final ServiceProviderModule module;
   private final Provider<Retrofit> retrofitProvider;

   public PermissionServiceFactory(ServiceProviderModule module,
       Provider<Retrofit> retrofitProvider) {this.module = module;
    this.retrofitProvider = retrofitProvider;}

   @Override
   public PermissionService get() {return provide();}

   public PermissionService provide() {
      // Retrofit is resolved and the module called on every invocation; the factory stores no
      // service.
      return providePermissionService(module, retrofitProvider.get());
   }

   public static PermissionServiceFactory create(ServiceProviderModule module,
       Provider<Retrofit> retrofitProvider) {
      return new PermissionServiceFactory(module, retrofitProvider);
   }

   public static PermissionService providePermissionService(ServiceProviderModule module,
       Retrofit retrofit) {
      // A null from the module raises NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.providePermissionService(retrofit));
   }
}
