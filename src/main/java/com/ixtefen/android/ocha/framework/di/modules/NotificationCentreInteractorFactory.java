/*
 * Supplies a NotificationCentreRequest by taking a NotificationCentreService from its provider and
 * passing it to the module's provideNotificationCentreServiceImpl.
 * NotificationCentreServiceFactory produces the NotificationCentreService type this factory needs.
 * The route is get(), provide(), then the static provideNotificationCentreInteractor, where the
 * module is called and the result checked.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreRequest;
import com.ixtefen.android.ocha.framework.service.notificationcentre.NotificationCentreService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class NotificationCentreInteractorFactory implements Factory<NotificationCentreRequest> {
   private final ServiceProviderModule module;
   /**
    * Asked once per provide() call; this factory holds no service of its own.
    */
   private final Provider<NotificationCentreService> notificationCentreServiceProvider;

   public NotificationCentreInteractorFactory(ServiceProviderModule module,
       Provider<NotificationCentreService> notificationCentreServiceProvider) {this.module = module;
    this.notificationCentreServiceProvider = notificationCentreServiceProvider;}

   @Override
   public NotificationCentreRequest get() {return provide();}

   public NotificationCentreRequest provide() {
      return provideNotificationCentreInteractor(module, notificationCentreServiceProvider.get());
   }

   public static NotificationCentreInteractorFactory create(ServiceProviderModule module,
       Provider<NotificationCentreService> notificationCentreServiceProvider) {
      return new NotificationCentreInteractorFactory(module, notificationCentreServiceProvider);
   }

   public static NotificationCentreRequest provideNotificationCentreInteractor(
       ServiceProviderModule module, NotificationCentreService notificationCentreService) {
      // A null from the module raises NullPointerException instead of being returned.
      return Preconditions.checkNotNullFromProvides(module.provideNotificationCentreServiceImpl(notificationCentreService));
   }
}
