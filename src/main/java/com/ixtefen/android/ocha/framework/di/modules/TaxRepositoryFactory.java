/*
 * Supplies a TaxApiClient by feeding the TaxService from its provider to
 * ServiceProviderModule.provideTaxServiceImpl. The TaxService input is the type TaxServiceFactory
 * produces from Retrofit, so the two factories form one chain.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.tax.TaxApiClient;
import com.ixtefen.android.ocha.framework.service.tax.TaxService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class TaxRepositoryFactory implements Factory {
  private final ServiceProviderModule module;

  private final Provider<TaxService> taxServiceProvider;

  public TaxRepositoryFactory(ServiceProviderModule module,
      Provider<TaxService> taxServiceProvider) {
    this.module = module;
    this.taxServiceProvider = taxServiceProvider;
  }


  /**
   * Every call resolves the TaxService afresh and builds through the module again; the factory
   * itself remembers nothing.
   */
  public TaxApiClient get() {
    return provideTaxRepository(module, taxServiceProvider.get());
  }

  public static TaxRepositoryFactory create(ServiceProviderModule module,
      Provider<TaxService> taxServiceProvider) {
    return new TaxRepositoryFactory(module, taxServiceProvider);
  }

  /**
   * Builds through module.provideTaxServiceImpl, although the method is named for a repository.
   * The result passes through Preconditions.checkNotNullFromProvides.
   */
  public static TaxApiClient provideTaxRepository(ServiceProviderModule module,
      TaxService taxService) {
    return Preconditions.checkNotNullFromProvides(module.provideTaxServiceImpl(taxService));
  }
}
