/*
 * Supplies a DiscountRemoteClient by taking a DiscountService from its provider and handing it to
 * the module's provideDiscountServiceImpl. get() and provide() both end in the static
 * provideDiscountInteractor, which callers can also use directly when they already hold a
 * DiscountService.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.discount.DiscountRemoteClient;
import com.ixtefen.android.ocha.framework.service.discount.DiscountService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DiscountInteractorFactory implements Factory<DiscountRemoteClient> {
   private final ServiceProviderModule module;
   private final Provider<DiscountService> discountServiceProvider;

   public DiscountInteractorFactory(ServiceProviderModule module,
       Provider<DiscountService> discountServiceProvider) {this.module = module;
    this.discountServiceProvider = discountServiceProvider;}

   @Override
   public DiscountRemoteClient get() {return provide();}

   /**
    * A fresh DiscountService is requested and a fresh module call made on every invocation;
    * nothing is cached here.
    */
   public DiscountRemoteClient provide() {
      return provideDiscountInteractor(module, discountServiceProvider.get());
   }

   public static DiscountInteractorFactory create(ServiceProviderModule module,
       Provider<DiscountService> discountServiceProvider) {
      return new DiscountInteractorFactory(module, discountServiceProvider);
   }

   public static DiscountRemoteClient provideDiscountInteractor(ServiceProviderModule module,
       DiscountService discountService) {
      // Throws NullPointerException rather than returning null if the module yields null.
      return Preconditions.checkNotNullFromProvides(module.provideDiscountServiceImpl(discountService));
   }
}
