/*
 * Builds a NotificationCentreService from Retrofit via the module's
 * provideNotificationCentreService; the result is the input type of
 * NotificationCentreInteractorFactory.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class NotificationCentreServiceFactory implements Factory<NotificationCentreService> {
   private final ServiceProviderModule module;
   private final Provider<Retrofit> retrofitProvider;

   public NotificationCentreServiceFactory(ServiceProviderModule module,
       Provider<Retrofit> retrofitProvider) {this.module = module;
    this.retrofitProvider = retrofitProvider;}

   @Override
   public NotificationCentreService get() {return provide();}

   public NotificationCentreService provide() {
      // Retrofit is resolved each call and the module re-invoked, so no instance is cached here.
      return provideNotificationCentreService(module, retrofitProvider.get());
   }

   public static NotificationCentreServiceFactory create(ServiceProviderModule module,
       Provider<Retrofit> retrofitProvider) {
      // Stores the arguments only; neither provider is touched until get() runs.
      return new NotificationCentreServiceFactory(module, retrofitProvider);
   }

   public static NotificationCentreService provideNotificationCentreService(
       ServiceProviderModule module, Retrofit retrofit) {
      // A null service from the module raises NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.provideNotificationCentreService(retrofit));
   }
}
