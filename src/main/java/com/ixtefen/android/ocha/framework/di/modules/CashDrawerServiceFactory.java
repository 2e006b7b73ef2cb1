/*
 * Dagger factory for CashDrawerService: get() takes a Retrofit from its provider and has
 * ServiceProviderModule build the service from it.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.cashdrawer.CashDrawerService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class CashDrawerServiceFactory implements Factory<CashDrawerService> {
  private final ServiceProviderModule module;
  private final Provider<Retrofit> retrofitProvider;

  public CashDrawerServiceFactory(ServiceProviderModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CashDrawerService get() {
    // The Retrofit provider is queried on every call, so how long the Retrofit instance lives is
    // decided by that provider.
    return provideCashDrawerService(module, retrofitProvider.get());
  }

  public static CashDrawerServiceFactory create(ServiceProviderModule module, Provider<Retrofit> retrofitProvider) {
    return new CashDrawerServiceFactory(module, retrofitProvider);
  }

  public static CashDrawerService provideCashDrawerService(ServiceProviderModule instance, Retrofit retrofit) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.provideCashDrawerService(retrofit));
  }
}
