/*
 * Supplies a GridPageClient by taking a GridService from its provider and passing it to the
 * module's provideGridServiceImpl. GridServiceFactory produces the GridService type this factory
 * consumes.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.grid.GridPageClient;
import com.ixtefen.android.ocha.framework.service.grid.GridService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class GridInteractorFactory implements Factory<GridPageClient> {
   private final ServiceProviderModule module;
   private final Provider<GridService> gridServiceProvider;

   public GridInteractorFactory(ServiceProviderModule module,
       Provider<GridService> gridServiceProvider) {this.module = module;
    this.gridServiceProvider = gridServiceProvider;}

   @Override
   public GridPageClient get() {return provide();}

   /**
    * Resolves the GridService anew on every call and delegates to the static method so both paths
    * share one null check.
    */
   public GridPageClient provide() {
      return provideGridInteractor(module, gridServiceProvider.get());
   }

   public static GridInteractorFactory create(ServiceProviderModule module,
       Provider<GridService> gridServiceProvider) {
      return new GridInteractorFactory(module, gridServiceProvider);
   }

   public static GridPageClient provideGridInteractor(ServiceProviderModule module,
       GridService gridService) {
      // Throws NullPointerException if the module returns null.
      return Preconditions.checkNotNullFromProvides(module.provideGridServiceImpl(gridService));
   }
}
