/*
 * Supplies an OrderRemoteSource by taking a PopNotificationService from its provider and passing
 * it to the module's providePopNotificationRepository. By type it is the middle link:
 * PopNotificationServiceFactory yields the service consumed here, and
 * PopNotificationUseCaseFactory takes the OrderRemoteSource produced here.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.OrderRemoteSource;
import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PopNotificationInteractorFactory implements Factory<OrderRemoteSource> {
   private final ServiceProviderModule module;
   private final Provider<PopNotificationService> popNotificationServiceProvider;

   public PopNotificationInteractorFactory(ServiceProviderModule module,
       Provider<PopNotificationService> popNotificationServiceProvider) {this.module = module;
    this.popNotificationServiceProvider = popNotificationServiceProvider;}

   @Override
   public OrderRemoteSource get() {return provide();}

   public OrderRemoteSource provide() {
      // Each call re-fetches the service and re-runs the module, keeping nothing.
      return providePopNotificationInteractor(module, popNotificationServiceProvider.get());
   }

   public static PopNotificationInteractorFactory create(ServiceProviderModule module,
       Provider<PopNotificationService> popNotificationServiceProvider) {
      return new PopNotificationInteractorFactory(module, popNotificationServiceProvider);
   }

   public static OrderRemoteSource providePopNotificationInteractor(ServiceProviderModule module,
       PopNotificationService popNotificationService) {
      // A null from the module raises NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.providePopNotificationRepository(popNotificationService));
   }
}
