/*
 * Turns a TransactionService into a TransactionSyncClient through the module's
 * provideTransactionServiceImpl, taking the type that TransactionServiceFactory in this package
 * produces. get() and getTransactionApi() both end in the static provideTransactionApi. No result
 * is kept, so every get() asks the service provider and the module again.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.transaction.TransactionService;
import com.ixtefen.android.ocha.framework.service.transaction.TransactionSyncClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TransactionApiFactory implements Factory<TransactionSyncClient> {
   private final ServiceProviderModule module;

   private final Provider<TransactionService> serviceProvider;

   public TransactionApiFactory(ServiceProviderModule module,
      Provider<TransactionService> serviceProvider) {
      this.module = module;

      this.serviceProvider = serviceProvider;
   }

   @Override
   public TransactionSyncClient get() {
      return getTransactionApi();
   }

   public TransactionSyncClient getTransactionApi() {
      return provideTransactionApi(module, serviceProvider.get());
   }

   public static TransactionApiFactory create(ServiceProviderModule module,
      Provider<TransactionService> serviceProvider) {
      return new TransactionApiFactory(module, serviceProvider);
   }

   public static TransactionSyncClient provideTransactionApi(ServiceProviderModule instance,
      TransactionService service) {
      // A null client from the module is rejected here with a NullPointerException, so get() never
      // returns null.
      return Preconditions.checkNotNullFromProvides(instance.provideTransactionServiceImpl(service));
   }
}
