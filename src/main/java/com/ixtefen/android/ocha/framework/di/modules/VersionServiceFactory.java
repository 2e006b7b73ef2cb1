/*
 * Supplies a VersionService by handing the provided Retrofit to
 * ServiceProviderModule.provideVersionService. The result is the input VersionRepositoryFactory
 * consumes.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.version.VersionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit2.Retrofit;

public final class VersionServiceFactory implements Factory {
  private final ServiceProviderModule module;

  private final Provider<Retrofit> retrofitProvider;

  public VersionServiceFactory(ServiceProviderModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }


  /**
   * Every call looks up Retrofit and builds through the module again. The precondition check turns
   * a null result into a NullPointerException.
   */
  public VersionService get() {
    return provideVersionService(module, retrofitProvider.get());
  }

  public static VersionServiceFactory create(ServiceProviderModule module,
      Provider<Retrofit> retrofitProvider) {
    return new VersionServiceFactory(module, retrofitProvider);
  }

  /**
   * Static form for callers that already hold a Retrofit. The result passes through
   * Preconditions.checkNotNullFromProvides.
   */
  public static VersionService provideVersionService(ServiceProviderModule module,
      Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(module.provideVersionService(retrofit));
  }
}
