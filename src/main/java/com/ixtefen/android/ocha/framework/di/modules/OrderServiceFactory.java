/*
 * Builds an OrderService from a Retrofit instance through the module's provideOrderService; the
 * result is the input type of OrderInteractorFactory.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.order.OrderService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class OrderServiceFactory implements Factory<OrderService> {
   private final ServiceProviderModule module;
   private final Provider<Retrofit> retrofitProvider;

   public OrderServiceFactory(ServiceProviderModule module,
       Provider<Retrofit> retrofitProvider) {this.module = module;
    this.retrofitProvider = retrofitProvider;}

   @Override
   public OrderService get() {return provide();}

   public OrderService provide() {
      // Fetches Retrofit afresh per call and keeps nothing between calls.
      return provideOrderService(module, retrofitProvider.get());
   }

   public static OrderServiceFactory create(ServiceProviderModule module,
       Provider<Retrofit> retrofitProvider) {
      return new OrderServiceFactory(module, retrofitProvider);
   }

   public static OrderService provideOrderService(ServiceProviderModule module, Retrofit retrofit) {
      // A null from the module raises NullPointerException rather than being returned.
      return Preconditions.checkNotNullFromProvides(module.provideOrderService(retrofit));
   }
}
