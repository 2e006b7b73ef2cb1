/*
 * Builds a StockUnitRepository straight from Retrofit using the module's
 * provideStockUnitServiceImpl, with no separate service object in between. get() and getUnitApi()
 * lead to the static provideUnitApi, and each get() calls the module again because nothing is
 * cached.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.unit.StockUnitRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class UnitApiFactory implements Factory<StockUnitRepository> {
   private final ServiceProviderModule module;

   private final Provider<Retrofit> retrofitProvider;

   public UnitApiFactory(ServiceProviderModule module, Provider<Retrofit> retrofitProvider) {
      this.module = module;

      this.retrofitProvider = retrofitProvider;
   }

   @Override
   public StockUnitRepository get() {
      return getUnitApi();
   }

   public StockUnitRepository getUnitApi() {
      return provideUnitApi(module, retrofitProvider.get());
   }

   public static UnitApiFactory create(ServiceProviderModule module,
      Provider<Retrofit> retrofitProvider) {
      return new UnitApiFactory(module, retrofitProvider);
   }

   public static StockUnitRepository provideUnitApi(ServiceProviderModule instance,
      Retrofit retrofit) {
      // The module method called here is provideStockUnitServiceImpl, and a null from it raises a
      // NullPointerException.
      return Preconditions.checkNotNullFromProvides(instance.provideStockUnitServiceImpl(retrofit));
   }
}
