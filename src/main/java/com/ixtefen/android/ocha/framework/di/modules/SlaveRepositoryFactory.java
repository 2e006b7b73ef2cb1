/*
 * Assembles a SlaveRepository from a CartRepository, an OrderDataStore, an EventBus and a Gson,
 * which the module's provideSlaveRepository combines. get() and getSlaveRepository() pull one
 * value from every provider at call time and pass them to the static provideSlaveRepository, which
 * rejects null. Nothing is held between calls, so each get() asks all four providers and the
 * module again.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.cart.repository.CartRepository;
import com.ixtefen.android.ocha.domain.interactor.order.datastore.OrderDataStore;
import com.ixtefen.android.ocha.domain.interactor.slave.repo.SlaveRepository;
import com.google.gson.Gson;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class SlaveRepositoryFactory implements Factory<SlaveRepository> {
   private final ServiceProviderModule module;

   private final Provider<CartRepository> cartProvider;

   private final Provider<OrderDataStore> orderProvider;

   private final Provider<EventBus> communicationProvider;

   /**
    * Supplies the Gson instance handed to the module. Whether it is shared with other consumers
    * depends on how this provider is bound.
    */
   private final Provider<Gson> gsonProvider;

   public SlaveRepositoryFactory(ServiceProviderModule module, Provider<CartRepository> cartProvider,
      Provider<OrderDataStore> orderProvider, Provider<EventBus> communicationProvider,
      Provider<Gson> gsonProvider) {
      this.module = module;

      this.cartProvider = cartProvider;

      this.orderProvider = orderProvider;

      this.communicationProvider = communicationProvider;

      this.gsonProvider = gsonProvider;
   }

   @Override
   public SlaveRepository get() {
      return getSlaveRepository();
   }

   public SlaveRepository getSlaveRepository() {
      // Providers are queried in argument order: cart, order, communication, then gson. A failure
      // in one stops the later ones from being called.
      return provideSlaveRepository(module, cartProvider.get(), orderProvider.get(), communicationProvider.get(), gsonProvider.get());
   }

   public static SlaveRepositoryFactory create(ServiceProviderModule module,
      Provider<CartRepository> cartProvider, Provider<OrderDataStore> orderProvider,
      Provider<EventBus> communicationProvider, Provider<Gson> gsonProvider) {
      return new SlaveRepositoryFactory(module, cartProvider, orderProvider, communicationProvider, gsonProvider);
   }

   public static SlaveRepository provideSlaveRepository(ServiceProviderModule instance,
      CartRepository cart, OrderDataStore order, EventBus communication, Gson gson) {
      // A null repository from the module is rejected here with a NullPointerException.
      return Preconditions.checkNotNullFromProvides(instance.provideSlaveRepository(cart, order, communication, gson));
   }
}
