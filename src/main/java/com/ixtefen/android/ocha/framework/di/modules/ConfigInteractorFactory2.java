package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.config.data.ConfigInteractor2;
import com.ixtefen.android.ocha.framework.service.config.ConfigService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Factory for ConfigInteractor2, built from a ConfigService. Every get() goes back through the
 * module.
 */
public final class ConfigInteractorFactory2 implements Factory<ConfigInteractor2> {
   private final ServiceProviderModule module;
   private final Provider<ConfigService> configServiceProvider;

   public ConfigInteractorFactory2(ServiceProviderModule module,
       Provider<ConfigService> configServiceProvider) {this.module = module;
    this.configServiceProvider = configServiceProvider;}

   @Override
   public ConfigInteractor2 get() {return provide();}

   public ConfigInteractor2 provide() {
      // The ConfigService is re-requested from its provider on each call.
      return provideConfigInteractor(module, configServiceProvider.get());
   }

   public static ConfigInteractorFactory2 create(ServiceProviderModule module,
       Provider<ConfigService> configServiceProvider) {
      return new ConfigInteractorFactory2(module, configServiceProvider);
   }

   /**
    * Static entry point. The module method it calls is provideConfigRepository, which returns the
    * ConfigInteractor2.
    */
   public static ConfigInteractor2 provideConfigInteractor(ServiceProviderModule module,
       ConfigService configService) {
      return Preconditions.checkNotNullFromProvides(module.provideConfigRepository(configService));
   }
}
