/*
 * Supplies an OrderRequest by taking an OrderService from its provider and passing it to the
 * module's provideOrderServiceImpl. OrderServiceFactory produces the OrderService type consumed
 * here.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.order.OrderRequest;
import com.ixtefen.android.ocha.framework.service.order.OrderService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class OrderInteractorFactory implements Factory<OrderRequest> {
   private final ServiceProviderModule module;
   private final Provider<OrderService> orderServiceProvider;

   public OrderInteractorFactory(ServiceProviderModule module,
       Provider<OrderService> orderServiceProvider) {this.module = module;
    this.orderServiceProvider = orderServiceProvider;}

   @Override
   public OrderRequest get() {return provide();}

   public OrderRequest provide() {
      // Re-resolves the OrderService and re-runs the module on every call; no result is stored in
      // the factory.
      return provideOrderInteractor(module, orderServiceProvider.get());
   }

   public static OrderInteractorFactory create(ServiceProviderModule module,
       Provider<OrderService> orderServiceProvider) {
      return new OrderInteractorFactory(module, orderServiceProvider);
   }

   public static OrderRequest provideOrderInteractor(ServiceProviderModule module,
       OrderService orderService) {
      // Null from the module raises NullPointerException rather than being returned.
      return Preconditions.checkNotNullFromProvides(module.provideOrderServiceImpl(orderService));
   }
}
