/*
 * Supplies a DiscountService built by ServiceProviderModule.provideDiscountService from the
 * provided Retrofit. get() fetches the Retrofit and delegates to the static method, so both routes
 * share the same null check.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.discount.DiscountService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class DiscountServiceFactory implements Factory {
  private final ServiceProviderModule module;

  private final Provider<Retrofit> retrofitProvider;

  public DiscountServiceFactory(ServiceProviderModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }


  /**
   * Runs on every request for the service. The factory stores only the module and the provider, so
   * the module is called again each time.
   */
  public DiscountService get() {
    return provideDiscountService(module, retrofitProvider.get());
  }

  public static DiscountServiceFactory create(ServiceProviderModule module,
      Provider<Retrofit> retrofitProvider) {
    return new DiscountServiceFactory(module, retrofitProvider);
  }

  /**
   * Static form for callers that already hold a Retrofit. The result passes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static DiscountService provideDiscountService(ServiceProviderModule module,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideDiscountService(retrofit));
  }
}
