package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.framework.service.version.VersionRepository;
import com.ixtefen.android.ocha.framework.service.version.VersionService;

import dagger.internal.b_2;
import dagger.internal.d;
import javax.a.a_2;

/**
 * Factory that yields a VersionRepository by wrapping the VersionService from
 * versionServiceProvider.
 */
public final class VersionRepositoryFactory implements b_2 {
  private final ServiceProviderModule module;

  private final a_2<VersionService> versionServiceProvider;

  public VersionRepositoryFactory(ServiceProviderModule module,
      a_2<VersionService> versionServiceProvider) {
    this.module = module;
    this.versionServiceProvider = versionServiceProvider;
  }

  @Override
  public Object b() {
    return get();
  }

  /**
   * Pulls a VersionService on every call and builds again. This class keeps no instance between
   * calls.
   */
  public VersionRepository get() {
    return provideVersionRepository(module, versionServiceProvider.b());
  }

  public static VersionRepositoryFactory create(ServiceProviderModule module,
      a_2<VersionService> versionServiceProvider) {
    return new VersionRepositoryFactory(module, versionServiceProvider);
  }

  /**
   * The returned type is VersionRepository, but the module method called is
   * provideVersionServiceImpl. The value goes through d.b first.
   */
  public static VersionRepository provideVersionRepository(ServiceProviderModule module,
      VersionService versionService) {
    return d.b(module.provideVersionServiceImpl(versionService));
  }
}
