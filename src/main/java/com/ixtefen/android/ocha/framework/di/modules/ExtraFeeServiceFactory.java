/*
 * Supplies an ExtraFeeService by passing the Retrofit from its provider to
 * ServiceProviderModule.provideExtraFeeService. The constructor only stores the module and the
 * provider, and the building happens when get() is called.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.extrafee.ExtraFeeService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class ExtraFeeServiceFactory implements Factory {
  private final ServiceProviderModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ExtraFeeServiceFactory(ServiceProviderModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }


  /**
   * No instance is remembered between calls. If the module returns null, the precondition check
   * throws a NullPointerException instead of letting null reach the caller.
   */
  public ExtraFeeService get() {
    return provideExtraFeeService(module, retrofitProvider.get());
  }

  public static ExtraFeeServiceFactory create(ServiceProviderModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ExtraFeeServiceFactory(module, retrofitProvider);
  }

  /**
   * Static form for callers that already hold a Retrofit. The result passes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static ExtraFeeService provideExtraFeeService(ServiceProviderModule module,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideExtraFeeService(retrofit));
  }
}
