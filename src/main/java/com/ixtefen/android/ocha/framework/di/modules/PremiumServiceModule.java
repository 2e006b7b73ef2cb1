package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.premium.PremiumService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

/**
 * Dagger factory for PremiumService. get() takes the bound Retrofit from its provider and lets
 * ServiceModule.providePremiumService create the service from it.
 */
public final class PremiumServiceModule implements Factory<PremiumService> {
  private final ServiceModule module;
  private final Provider<Retrofit> retrofitProvider;

  public PremiumServiceModule(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public PremiumService get() {
    // Retrofit is requested on every call, and nothing is cached here.
    return providePremiumService(module, retrofitProvider.get());
  }

  public static PremiumServiceModule create(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    return new PremiumServiceModule(module, retrofitProvider);
  }

  public static PremiumService providePremiumService(ServiceModule instance, Retrofit retrofit) {
    // A null from providePremiumService is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.providePremiumService(retrofit));
  }
}
