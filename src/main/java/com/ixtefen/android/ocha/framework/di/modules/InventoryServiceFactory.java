/*
 * Builds an InventoryService from a Retrofit instance via the module's provideInventoryService,
 * exposing it both as a Factory and through the static method for callers that already hold a
 * Retrofit.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.inventory.InventoryService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class InventoryServiceFactory implements Factory<InventoryService> {
   private final ServiceProviderModule module;
   private final Provider<Retrofit> retrofitProvider;

   public InventoryServiceFactory(ServiceProviderModule module,
       Provider<Retrofit> retrofitProvider) {this.module = module;
    this.retrofitProvider = retrofitProvider;}

   @Override
   public InventoryService get() {return provide();}

   /**
    * Retrofit is resolved per call; nothing is cached in this factory.
    */
   public InventoryService provide() {
      return provideInventoryService(module, retrofitProvider.get());
   }

   public static InventoryServiceFactory create(ServiceProviderModule module,
       Provider<Retrofit> retrofitProvider) {
      return new InventoryServiceFactory(module, retrofitProvider);
   }

   public static InventoryService provideInventoryService(ServiceProviderModule module,
       Retrofit retrofit) {
      // A null service from the module raises NullPointerException instead of being returned.
      return Preconditions.checkNotNullFromProvides(module.provideInventoryService(retrofit));
   }
}
