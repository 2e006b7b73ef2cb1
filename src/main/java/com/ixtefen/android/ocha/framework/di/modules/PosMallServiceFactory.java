/*
 * Produces a PosMallService by passing the Retrofit from retrofitProvider to the module's
 * providePosMallService. get() and the instance getter both end in the static
 * providePosMallService. Nothing is cached, so each get() fetches Retrofit and calls the module
 * again.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.posmall.PosMallService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class PosMallServiceFactory implements Factory<PosMallService> {
   private final ServiceProviderModule module;

   private final Provider<Retrofit> retrofitProvider;

   public PosMallServiceFactory(ServiceProviderModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;

      this.retrofitProvider = retrofitProvider;
   }

   @Override
   public PosMallService get() {
      return getPosMallService();
   }

   public PosMallService getPosMallService() {
      return providePosMallService(module, retrofitProvider.get());
   }

   public static PosMallServiceFactory create(ServiceProviderModule module, Provider<Retrofit> retrofitProvider) {
      return new PosMallServiceFactory(module, retrofitProvider);
   }

   public static PosMallService providePosMallService(ServiceProviderModule instance, Retrofit retrofit) {
      // Throws a NullPointerException if the module returns null instead of a service.
      return Preconditions.checkNotNullFromProvides(instance.providePosMallService(retrofit));
   }
}
