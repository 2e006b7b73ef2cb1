/*
 * Supplies an InventoryServiceClient by taking an InventoryService from its provider and passing
 * it to the module's provideInventoryServiceImpl. InventoryServiceFactory builds the
 * InventoryService type from Retrofit, and this factory takes that type as its input.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.inventory.InventoryService;
import com.ixtefen.android.ocha.framework.service.inventory.InventoryServiceClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class InventoryInteractorFactory implements Factory<InventoryServiceClient> {
   private final ServiceProviderModule module;
   private final Provider<InventoryService> inventoryServiceProvider;

   public InventoryInteractorFactory(ServiceProviderModule module,
       Provider<InventoryService> inventoryServiceProvider) {this.module = module;
    this.inventoryServiceProvider = inventoryServiceProvider;}

   @Override
   public InventoryServiceClient get() {return provide();}

   /**
    * Asks the provider and the module afresh each time; two calls can return two different clients
    * if the module creates new ones.
    */
   public InventoryServiceClient provide() {
      return provideInventoryInteractor(module, inventoryServiceProvider.get());
   }

   public static InventoryInteractorFactory create(ServiceProviderModule module,
       Provider<InventoryService> inventoryServiceProvider) {
      return new InventoryInteractorFactory(module, inventoryServiceProvider);
   }

   public static InventoryServiceClient provideInventoryInteractor(ServiceProviderModule module,
       InventoryService inventoryService) {
      // Null from the module raises NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.provideInventoryServiceImpl(inventoryService));
   }
}
