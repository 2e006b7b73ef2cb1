/*
 * Turns a SubscriptionService into a SubscriptionClient by calling the module's
 * provideSubscriptionServiceImpl, using the type that SubscriptionServiceFactory in this package
 * builds from Retrofit. get() and getSubscriptionApi() both reach the static
 * provideSubscriptionApi. Nothing is cached, so each get() calls the module again.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.appcharge.SubscriptionClient;
import com.ixtefen.android.ocha.framework.service.appcharge.SubscriptionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SubscriptionApiFactory implements Factory<SubscriptionClient> {
   private final ServiceProviderModule module;

   private final Provider<SubscriptionService> serviceProvider;

   public SubscriptionApiFactory(ServiceProviderModule module,
      Provider<SubscriptionService> serviceProvider) {
      this.module = module;

      this.serviceProvider = serviceProvider;
   }

   @Override
   public SubscriptionClient get() {
      return getSubscriptionApi();
   }

   public SubscriptionClient getSubscriptionApi() {
      return provideSubscriptionApi(module, serviceProvider.get());
   }

   public static SubscriptionApiFactory create(ServiceProviderModule module,
      Provider<SubscriptionService> serviceProvider) {
      return new SubscriptionApiFactory(module, serviceProvider);
   }

   public static SubscriptionClient provideSubscriptionApi(ServiceProviderModule instance,
      SubscriptionService service) {
      // checkNotNullFromProvides throws a NullPointerException on a null client, so callers of
      // get() never receive null.
      return Preconditions.checkNotNullFromProvides(instance.provideSubscriptionServiceImpl(service));
   }
}
