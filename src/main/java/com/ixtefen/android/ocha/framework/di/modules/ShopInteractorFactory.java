/*
 * Supplies a TableManager by passing a TableDataStore and a BatchExecutor to the module's
 * provideTableManager. get() and getShopInteractor() draw one value from each provider at call
 * time and hand them to the static provideShopInteractor, which refuses a null result. Nothing is
 * cached, so each get() builds the TableManager again.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.interactor.table.TableDataStore;
import com.ixtefen.android.ocha.domain.interactor.table.TableManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class ShopInteractorFactory implements Factory<TableManager> {
   private final ServiceProviderModule module;

   private final Provider<TableDataStore> interactorProvider;

   private final Provider<BatchExecutor> domainProvider;

   public ShopInteractorFactory(ServiceProviderModule module,
      Provider<TableDataStore> interactorProvider, Provider<BatchExecutor> domainProvider) {
      this.module = module;

      this.interactorProvider = interactorProvider;

      this.domainProvider = domainProvider;
   }

   @Override
   public TableManager get() {
      return getShopInteractor();
   }

   public TableManager getShopInteractor() {
      // The data store is requested before the executor because Java evaluates arguments left to
      // right. If the first provider throws, the second is never asked.
      return provideShopInteractor(module, interactorProvider.get(), domainProvider.get());
   }

   public static ShopInteractorFactory create(ServiceProviderModule module,
      Provider<TableDataStore> interactorProvider, Provider<BatchExecutor> domainProvider) {
      return new ShopInteractorFactory(module, interactorProvider, domainProvider);
   }

   public static TableManager provideShopInteractor(ServiceProviderModule instance,
      TableDataStore interactor, BatchExecutor domain) {
      return Preconditions.checkNotNullFromProvides(instance.provideTableManager(interactor, domain));
   }
}
