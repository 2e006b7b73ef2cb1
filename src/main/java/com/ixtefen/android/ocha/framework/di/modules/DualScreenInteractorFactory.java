/*
 * Supplies a DualScreenAdStore by taking a DualScreenService from its provider and passing it to
 * the module's provideDualScreenRepository. The DualScreenAdStore it returns is the type
 * DualScreenControllerFactory takes as its first input.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.dualscreen.ad.store.DualScreenAdStore;
import com.ixtefen.android.ocha.framework.service.dualscreen.DualScreenService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DualScreenInteractorFactory implements Factory<DualScreenAdStore> {
   private final ServiceProviderModule module;

   private final Provider<DualScreenService> dualScreenServiceProvider;

   public DualScreenInteractorFactory(ServiceProviderModule module,
       Provider<DualScreenService> dualScreenServiceProvider) {this.module = module;
    this.dualScreenServiceProvider = dualScreenServiceProvider;}

   @Override
   public DualScreenAdStore get() {return provide();}

   public DualScreenAdStore provide() {
      // No instance is kept; each call asks the provider again and re-runs the module method.
      return provideDualScreenInteractor(module, dualScreenServiceProvider.get());
   }

   public static DualScreenInteractorFactory create(ServiceProviderModule module,
       Provider<DualScreenService> dualScreenServiceProvider) {
      return new DualScreenInteractorFactory(module, dualScreenServiceProvider);
   }

   public static DualScreenAdStore provideDualScreenInteractor(ServiceProviderModule module,
       DualScreenService dualScreenService) {
      // Null from the module becomes a NullPointerException.
      return Preconditions.checkNotNullFromProvides(module.provideDualScreenRepository(dualScreenService));
   }
}
