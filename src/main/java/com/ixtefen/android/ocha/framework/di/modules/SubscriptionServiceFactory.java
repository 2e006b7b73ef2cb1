/*
 * Builds a SubscriptionService from the Retrofit in retrofitProvider through the module's
 * provideSubscriptionService, and SubscriptionApiFactory consumes this type. Calls run from get()
 * to getSubscriptionService() to the static method, and nothing is stored.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.appcharge.SubscriptionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class SubscriptionServiceFactory implements Factory<SubscriptionService> {
   private final ServiceProviderModule module;

   private final Provider<Retrofit> retrofitProvider;

   public SubscriptionServiceFactory(ServiceProviderModule module,
      Provider<Retrofit> retrofitProvider) {
      this.module = module;

      this.retrofitProvider = retrofitProvider;
   }

   @Override
   public SubscriptionService get() {
      return getSubscriptionService();
   }

   public SubscriptionService getSubscriptionService() {
      // retrofitProvider.get() runs on every request, so whether services share a Retrofit depends
      // on that provider's scope.
      return provideSubscriptionService(module, retrofitProvider.get());
   }

   public static SubscriptionServiceFactory create(ServiceProviderModule module,
      Provider<Retrofit> retrofitProvider) {
      return new SubscriptionServiceFactory(module, retrofitProvider);
   }

   public static SubscriptionService provideSubscriptionService(ServiceProviderModule instance,
      Retrofit retrofit) {
      // A null service from the module becomes a NullPointerException here.
      return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionService(retrofit));
   }
}
