/*
 * Builds a GridService from a Retrofit instance taken from its provider, via the module's
 * provideGridService. The result is the type GridInteractorFactory consumes.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.grid.GridService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class GridServiceFactory implements Factory<GridService> {
   private final ServiceProviderModule module;
   private final Provider<Retrofit> retrofitProvider;

   public GridServiceFactory(ServiceProviderModule module,
       Provider<Retrofit> retrofitProvider) {this.module = module;
    this.retrofitProvider = retrofitProvider;}

   @Override
   public GridService get() {return provide();}

   /**
    * The Retrofit instance is fetched on each call and handed straight to the module; this factory
    * keeps neither it nor the service.
    */
   public GridService provide() {
      return provideGridService(module, retrofitProvider.get());
   }

   public static GridServiceFactory create(ServiceProviderModule module,
       Provider<Retrofit> retrofitProvider) {
      return new GridServiceFactory(module, retrofitProvider);
   }

   public static GridService provideGridService(ServiceProviderModule module, Retrofit retrofit) {
      // A null GridService from the module raises NullPointerException instead of being returned.
      return Preconditions.checkNotNullFromProvides(module.provideGridService(retrofit));
   }
}
