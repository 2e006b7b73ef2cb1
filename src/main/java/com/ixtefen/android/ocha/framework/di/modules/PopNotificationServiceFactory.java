/*
 * Builds a PopNotificationService from a Retrofit instance through the module's
 * providePopNotificationService; by type it is the first link of the steps that end in an
 * OrderLocalSource.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class PopNotificationServiceFactory implements Factory<PopNotificationService> {
   private final ServiceProviderModule module;

   private final Provider<Retrofit> retrofitProvider;

   public PopNotificationServiceFactory(ServiceProviderModule module,
       Provider<Retrofit> retrofitProvider) {this.module = module;
    this.retrofitProvider = retrofitProvider;}

   @Override
   public PopNotificationService get() {return provide();}

   public PopNotificationService provide() {
      // Retrofit is fetched per call and nothing is cached, so repeated get() calls each run the
      // module method.
      return providePopNotificationService(module, retrofitProvider.get());
   }

   public static PopNotificationServiceFactory create(ServiceProviderModule module,
       Provider<Retrofit> retrofitProvider) {
      return new PopNotificationServiceFactory(module, retrofitProvider);
   }

   public static PopNotificationService providePopNotificationService(
       ServiceProviderModule module, Retrofit retrofit) {
      // A null from the module raises NullPointerException instead of being returned.
      return Preconditions.checkNotNullFromProvides(module.providePopNotificationService(retrofit));
   }
}
