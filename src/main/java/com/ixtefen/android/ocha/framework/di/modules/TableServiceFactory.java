/*
 * Obtains a TableService from Retrofit with the module's provideTableService. get() and
 * getTableService() lead to the static provideTableService, which rejects null. Each get() calls
 * the module again because nothing is cached.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.table.TableService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class TableServiceFactory implements Factory<TableService> {
   private final ServiceProviderModule module;

   private final Provider<Retrofit> retrofitProvider;

   public TableServiceFactory(ServiceProviderModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;

      this.retrofitProvider = retrofitProvider;
   }

   @Override
   public TableService get() {
      return getTableService();
   }

   public TableService getTableService() {
      // Retrofit is requested here at call time, since the constructor only stores the provider,
      // so its sharing depends on that provider's scope.
      return provideTableService(module, retrofitProvider.get());
   }

   public static TableServiceFactory create(ServiceProviderModule module,
      Provider<Retrofit> retrofitProvider) {
      return new TableServiceFactory(module, retrofitProvider);
   }

   public static TableService provideTableService(ServiceProviderModule instance,
      Retrofit retrofit) {
      return Preconditions.checkNotNullFromProvides(instance.provideTableService(retrofit));
   }
}
