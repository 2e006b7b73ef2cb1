/*
 * Creates a TransactionService from Retrofit via the module's provideTransactionService, and
 * TransactionApiFactory takes this type as its input. The call chain runs from get() to
 * getTransactionService() to the static method, which rejects null, and nothing is cached.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.transaction.TransactionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class TransactionServiceFactory implements Factory<TransactionService> {
   private final ServiceProviderModule module;

   private final Provider<Retrofit> retrofitProvider;

   public TransactionServiceFactory(ServiceProviderModule module,
      Provider<Retrofit> retrofitProvider) {
      this.module = module;

      this.retrofitProvider = retrofitProvider;
   }

   @Override
   public TransactionService get() {
      return getTransactionService();
   }

   public TransactionService getTransactionService() {
      // The constructor only stores retrofitProvider. Retrofit is fetched here on each call, so
      // whether it is shared depends on that provider's scope.
      return provideTransactionService(module, retrofitProvider.get());
   }

   public static TransactionServiceFactory create(ServiceProviderModule module,
      Provider<Retrofit> retrofitProvider) {
      return new TransactionServiceFactory(module, retrofitProvider);
   }

   public static TransactionService provideTransactionService(ServiceProviderModule instance,
      Retrofit retrofit) {
      return Preconditions.checkNotNullFromProvides(instance.provideTransactionService(retrofit));
   }
}
