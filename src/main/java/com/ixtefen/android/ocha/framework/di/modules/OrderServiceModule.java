package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.OrderRemoteSource;
import com.ixtefen.android.ocha.framework.service.popnotification.PopNotificationService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory that produces the OrderRemoteSource. It takes a PopNotificationService (the type
 * PopNotificationServiceModule yields) and passes it to ServiceModule.providePopNotificationRepo,
 * which forms the middle link between the Retrofit service and the local source.
 */
public final class OrderServiceModule implements Factory<OrderRemoteSource> {
  private final ServiceModule module;
  private final Provider<PopNotificationService> popNotificationServiceProvider;

  public OrderServiceModule(ServiceModule module, Provider<PopNotificationService> popNotificationServiceProvider) {
    this.module = module;
    this.popNotificationServiceProvider = popNotificationServiceProvider;
  }

  @Override
  public OrderRemoteSource get() {
    // The service is requested from its provider on each get(), and no result is kept between
    // calls.
    return provideOrderRemoteSource(module, popNotificationServiceProvider.get());
  }

  public static OrderServiceModule create(ServiceModule module, Provider<PopNotificationService> popNotificationServiceProvider) {
    return new OrderServiceModule(module, popNotificationServiceProvider);
  }

  public static OrderRemoteSource provideOrderRemoteSource(ServiceModule instance, PopNotificationService popNotificationService) {
    // Calls providePopNotificationRepo on the module. A null result is rejected with a
    // NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePopNotificationRepo(popNotificationService));
  }
}
