/*
 * Supplies a StagingCart from the module's no-argument provideCartModel. It has no other inputs,
 * and each get() calls the module again because nothing is cached.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.cart.model.StagingCart;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CartModelFactory implements Factory<StagingCart> {
   private final ServiceProviderModule module;

   public CartModelFactory(ServiceProviderModule module) {
      this.module = module;
   }

   @Override
   public StagingCart get() {
      return getCartModel();
   }

   public StagingCart getCartModel() {
      return provideCartModel(module);
   }

   public static CartModelFactory create(ServiceProviderModule module) {
      return new CartModelFactory(module);
   }

   public static StagingCart provideCartModel(ServiceProviderModule instance) {
      // A null cart from the module is rejected here with a NullPointerException, so get() never
      // returns null.
      return Preconditions.checkNotNullFromProvides(instance.provideCartModel());
   }
}
