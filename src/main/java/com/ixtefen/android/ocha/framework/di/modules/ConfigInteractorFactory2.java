/*
 * Supplies a FreeTrialConfigRepository by pulling a ConfigService from its provider and passing it
 * to the module's provideConfigRepository. get() delegates to provide(), which resolves the
 * dependency and hands it to the static provideConfigInteractor, so the same null check applies
 * whichever path a caller takes.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.config.store.FreeTrialConfigRepository;
import com.ixtefen.android.ocha.framework.service.config.ConfigService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Factory for FreeTrialConfigRepository, built from a ConfigService. Every get() goes back through the
 * module.
 */
public final class ConfigInteractorFactory2 implements Factory<FreeTrialConfigRepository> {
   private final ServiceProviderModule module;
   /**
    * Asked once per provide() call; the factory holds no ConfigService of its own.
    */
   private final Provider<ConfigService> configServiceProvider;

   public ConfigInteractorFactory2(ServiceProviderModule module,
       Provider<ConfigService> configServiceProvider) {this.module = module;
    this.configServiceProvider = configServiceProvider;}

   @Override
   public FreeTrialConfigRepository get() {return provide();}

   public FreeTrialConfigRepository provide() {
      return provideConfigInteractor(module, configServiceProvider.get());
   }

   public static ConfigInteractorFactory2 create(ServiceProviderModule module,
       Provider<ConfigService> configServiceProvider) {
      return new ConfigInteractorFactory2(module, configServiceProvider);
   }

   /**
    * Static entry point. The module method it calls is provideConfigRepository, which returns the
    * FreeTrialConfigRepository.
    */
   public static FreeTrialConfigRepository provideConfigInteractor(ServiceProviderModule module,
       ConfigService configService) {
      // checkNotNullFromProvides throws a NullPointerException if the module returns null, so
      // callers never receive a null repository.
      return Preconditions.checkNotNullFromProvides(module.provideConfigRepository(configService));
   }
}
