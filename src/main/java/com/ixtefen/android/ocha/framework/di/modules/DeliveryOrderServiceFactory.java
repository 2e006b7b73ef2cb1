/*
 * Supplies a DeliveryOrderRemote built on the OrderService interface. get() resolves an
 * OrderService and passes it to ServiceProviderModule.provideDeliveryOrderServiceImpl. The same
 * interface type also feeds provideOrderServiceImpl in the module, so order requests and
 * delivery-order calls use one Retrofit interface through two wrapper classes.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.delivery.order.DeliveryOrderRemote;
import com.ixtefen.android.ocha.framework.service.order.OrderService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DeliveryOrderServiceFactory implements Factory<DeliveryOrderRemote> {
  private final ServiceProviderModule get;

  private final Provider<OrderService> orderServiceProvider;

  public DeliveryOrderServiceFactory(ServiceProviderModule module,
      Provider<OrderService> orderServiceProvider) {
    this.get = module;
    this.orderServiceProvider = orderServiceProvider;
  }

  @Override
  public DeliveryOrderRemote get() {
    return provideDeliveryOrderService(get, orderServiceProvider.get());
  }

  public static DeliveryOrderServiceFactory create(ServiceProviderModule module,
      Provider<OrderService> orderServiceProvider) {
    return new DeliveryOrderServiceFactory(module, orderServiceProvider);
  }

  /** Proxies {@link ServiceProviderModule#provideDeliveryOrderServiceImpl}. */
  public static DeliveryOrderRemote provideDeliveryOrderService(
      ServiceProviderModule instance, OrderService orderService) {
    // Delegates to provideDeliveryOrderServiceImpl; a null result throws a NullPointerException
    // instead of being injected.
    return Preconditions.checkNotNullFromProvides(instance.provideDeliveryOrderServiceImpl(orderService));
  }
}
