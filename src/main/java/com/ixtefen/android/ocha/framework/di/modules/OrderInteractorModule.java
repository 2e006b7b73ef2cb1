package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.OrderLocalSource;
import com.ixtefen.android.ocha.domain.interactor.popnotification.repository.OrderRemoteSource;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory that produces an OrderLocalSource. It takes the OrderRemoteSource type (the type
 * that OrderServiceModule yields) and hands it to ServiceModule.providePopNotificationInteractor,
 * so the local source is built on top of the remote one.
 */
public final class OrderInteractorModule implements Factory<OrderLocalSource> {
  private final ServiceModule module;
  private final Provider<OrderRemoteSource> orderRemoteSourceProvider;

  public OrderInteractorModule(ServiceModule module, Provider<OrderRemoteSource> orderRemoteSourceProvider) {
    this.module = module;
    this.orderRemoteSourceProvider = orderRemoteSourceProvider;
  }

  @Override
  public OrderLocalSource get() {
    // The remote source is fetched from its provider each time, so a new local source can wrap a
    // new remote source on every call.
    return provideOrderLocalSource(module, orderRemoteSourceProvider.get());
  }

  public static OrderInteractorModule create(ServiceModule module, Provider<OrderRemoteSource> orderRemoteSourceProvider) {
    return new OrderInteractorModule(module, orderRemoteSourceProvider);
  }

  public static OrderLocalSource provideOrderLocalSource(ServiceModule instance, OrderRemoteSource orderRemoteSource) {
    // If the module returns null, this throws a NullPointerException instead of returning it.
    return Preconditions.checkNotNullFromProvides(instance.providePopNotificationInteractor(orderRemoteSource));
  }
}
