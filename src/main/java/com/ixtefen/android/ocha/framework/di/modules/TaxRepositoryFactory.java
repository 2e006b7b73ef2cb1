package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.tax.TaxApiClient;
import com.ixtefen.android.ocha.framework.service.tax.TaxService;

import dagger.internal.b_2;
import dagger.internal.d;
import javax.a.a_2;

/**
 * Factory that yields a TaxApiClient by wrapping the TaxService from taxServiceProvider.
 */
public final class TaxRepositoryFactory implements b_2 {
  private final ServiceProviderModule module;

  private final a_2<TaxService> taxServiceProvider;

  public TaxRepositoryFactory(ServiceProviderModule module,
      a_2<TaxService> taxServiceProvider) {
    this.module = module;
    this.taxServiceProvider = taxServiceProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  /**
   * A TaxService is pulled on each call. This class keeps no instance between calls.
   */
  public TaxApiClient get() {
    return provideTaxRepository(module, taxServiceProvider.b());
  }

  public static TaxRepositoryFactory create(ServiceProviderModule module,
      a_2<TaxService> taxServiceProvider) {
    return new TaxRepositoryFactory(module, taxServiceProvider);
  }

  /**
   * Builds through module.provideTaxServiceImpl, although the method is named for a repository.
   * The result passes through d.b.
   */
  public static TaxApiClient provideTaxRepository(ServiceProviderModule module,
      TaxService taxService) {
    return d.b(module.provideTaxServiceImpl(taxService));
  }
}
