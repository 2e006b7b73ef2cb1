/*
 * Supplies a GridData straight from the module's provideGridModel; with no other dependencies it
 * only needs the module instance.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.grid.model.GridData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GridModelFactory implements Factory<GridData> {
   private final ServiceProviderModule module;

   public GridModelFactory(ServiceProviderModule module) {this.module = module;}

   @Override
   public GridData get() {return provide();}

   public GridData provide() {
      return provideGridModel(module);
   }

   public static GridModelFactory create(ServiceProviderModule module) {
      return new GridModelFactory(module);
   }

   public static GridData provideGridModel(ServiceProviderModule module) {
      // Every call runs the module method again and rejects a null result with
      // NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.provideGridModel());
   }
}
