/*
 * Supplies a VersionCheckService by passing the Retrofit from its provider to
 * ServiceProviderModule.provideVersionCheckService. NetworkModule2, a ServiceProviderModule,
 * defines a method of that name that calls retrofit.create.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.login.VersionCheckService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class VersionCheckServiceFactory implements Factory {
  private final ServiceProviderModule module;

  private final Provider<Retrofit> retrofitProvider;

  public VersionCheckServiceFactory(ServiceProviderModule module,
      Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }


  /**
   * Resolves Retrofit and calls the module on each request. The result is the type that
   * NetworkModule2's provideVersionCheckRepository takes.
   */
  public VersionCheckService get() {
    return provideVersionCheckService(module, retrofitProvider.get());
  }

  public static VersionCheckServiceFactory create(ServiceProviderModule module,
      Provider<Retrofit> retrofitProvider) {
    return new VersionCheckServiceFactory(module, retrofitProvider);
  }

  /**
   * Static form, usable without a factory instance. The result of the module call passes through
   * Preconditions.checkNotNullFromProvides before it is returned.
   */
  public static VersionCheckService provideVersionCheckService(ServiceProviderModule module,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideVersionCheckService(retrofit));
  }
}
