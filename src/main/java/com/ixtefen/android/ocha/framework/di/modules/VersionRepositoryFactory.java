/*
 * Supplies a VersionRepository by taking a VersionService from its provider and passing it to the
 * module. Its input is the type VersionServiceFactory produces from Retrofit, so the two factories
 * chain from Retrofit to repository.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.version.VersionRepository;
import com.ixtefen.android.ocha.framework.service.version.VersionService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class VersionRepositoryFactory implements Factory {
  private final ServiceProviderModule module;

  private final Provider<VersionService> versionServiceProvider;

  public VersionRepositoryFactory(ServiceProviderModule module,
      Provider<VersionService> versionServiceProvider) {
    this.module = module;
    this.versionServiceProvider = versionServiceProvider;
  }


  /**
   * The repository is built through the module on every call, around whatever service the provider
   * returns. The factory keeps no instance, and a null module result ends in a
   * NullPointerException.
   */
  public VersionRepository get() {
    return provideVersionRepository(module, versionServiceProvider.get());
  }

  public static VersionRepositoryFactory create(ServiceProviderModule module,
      Provider<VersionService> versionServiceProvider) {
    return new VersionRepositoryFactory(module, versionServiceProvider);
  }

  /**
   * The returned type is VersionRepository, but the module method called is
   * provideVersionServiceImpl. The value goes through Preconditions.checkNotNullFromProvides first.
   */
  public static VersionRepository provideVersionRepository(ServiceProviderModule module,
      VersionService versionService) {
    return Preconditions.checkNotNullFromProvides(module.provideVersionServiceImpl(versionService));
  }
}
