/*
 * Turns the Retrofit from retrofitProvider into a DualScreenService through the module's
 * provideDualScreenService. Both get() and getDualScreenService() route through the static method,
 * which rejects null. Nothing is stored, so each call asks for Retrofit and calls the module
 * again.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.dualscreen.DualScreenService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class DualScreenServiceFactory implements Factory<DualScreenService> {
   private final ServiceProviderModule module;

   private final Provider<Retrofit> retrofitProvider;

   public DualScreenServiceFactory(ServiceProviderModule module,
      Provider<Retrofit> retrofitProvider) {
      this.module = module;

      this.retrofitProvider = retrofitProvider;
   }

   @Override
   public DualScreenService get() {
      return getDualScreenService();
   }

   public DualScreenService getDualScreenService() {
      // retrofitProvider.get() runs on every request, so whether one Retrofit is shared depends on
      // how that provider is scoped.
      return provideDualScreenService(module, retrofitProvider.get());
   }

   public static DualScreenServiceFactory create(ServiceProviderModule module,
      Provider<Retrofit> retrofitProvider) {
      return new DualScreenServiceFactory(module, retrofitProvider);
   }

   public static DualScreenService provideDualScreenService(ServiceProviderModule instance,
      Retrofit retrofit) {
      return Preconditions.checkNotNullFromProvides(instance.provideDualScreenService(retrofit));
   }
}
