/*
 * Supplies an OrderLocalSource by taking an OrderRemoteSource from its provider and passing it to
 * the module's providePopNotificationInteractor. By type it is the last step after
 * PopNotificationServiceFactory and PopNotificationInteractorFactory.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.OrderLocalSource;
import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.OrderRemoteSource;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class PopNotificationUseCaseFactory implements Factory<OrderLocalSource> {
   private final ServiceProviderModule module;
   /**
    * Yields the OrderRemoteSource, the type PopNotificationInteractorFactory produces.
    */
   private final Provider<OrderRemoteSource> popNotificationInteractorProvider;

   public PopNotificationUseCaseFactory(ServiceProviderModule module,
       Provider<OrderRemoteSource> popNotificationInteractorProvider) {this.module = module;
    this.popNotificationInteractorProvider = popNotificationInteractorProvider;}

   @Override
   public OrderLocalSource get() {return provide();}

   public OrderLocalSource provide() {
      // Each call asks for a fresh OrderRemoteSource and re-invokes the module.
      return providePopNotificationUseCase(module, popNotificationInteractorProvider.get());
   }

   public static PopNotificationUseCaseFactory create(ServiceProviderModule module,
       Provider<OrderRemoteSource> popNotificationInteractorProvider) {
      return new PopNotificationUseCaseFactory(module, popNotificationInteractorProvider);
   }

   public static OrderLocalSource providePopNotificationUseCase(ServiceProviderModule module,
       OrderRemoteSource popNotificationInteractor) {
      // A null from the module raises NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.providePopNotificationInteractor(popNotificationInteractor));
   }
}
