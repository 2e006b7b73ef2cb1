/*
 * Supplies a TaxService by handing the provided Retrofit to
 * ServiceProviderModule.provideTaxService. get() and the static method share that path and its
 * null check.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.tax.TaxService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class TaxServiceFactory implements Factory {
  private final ServiceProviderModule module;

  private final Provider<Retrofit> retrofitProvider;

  public TaxServiceFactory(ServiceProviderModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }


  /**
   * Looks up Retrofit and calls the module on each request. A null module result becomes a
   * NullPointerException here.
   */
  public TaxService get() {
    return provideTaxService(module, retrofitProvider.get());
  }

  public static TaxServiceFactory create(ServiceProviderModule module,
      Provider<Retrofit> retrofitProvider) {
    return new TaxServiceFactory(module, retrofitProvider);
  }

  /**
   * Static form for callers that already hold a Retrofit. The result passes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static TaxService provideTaxService(ServiceProviderModule module, Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideTaxService(retrofit));
  }
}
