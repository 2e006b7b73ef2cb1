package com.ixtefen.android.ocha.framework.di.modules;

import com.ixtefen.android.ocha.domain.interactor.login.repository.VersionCheckInteractor;
import com.ixtefen.android.ocha.framework.service.login.VersionCheckService;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Dagger factory that produces a VersionCheckInteractor. get() takes a VersionCheckService from
 * its provider and passes it to NetworkModule2.provideVersionCheckRepository, which wraps the
 * service in the interactor type that callers receive.
 */
public final class VersionCheckRepositoryFactory implements Factory<VersionCheckInteractor> {
  private final NetworkModule2 module;
  private final Provider<VersionCheckService> versionCheckServiceProvider;

  public VersionCheckRepositoryFactory(NetworkModule2 module, Provider<VersionCheckService> versionCheckServiceProvider) {
    this.module = module;
    this.versionCheckServiceProvider = versionCheckServiceProvider;
  }

  @Override
  public VersionCheckInteractor get() {
    // The service is fetched from its provider each time, and the interactor is not kept, so reuse
    // depends on scoping outside this factory.
    return provideVersionCheckInteractor(module, versionCheckServiceProvider.get());
  }

  public static VersionCheckRepositoryFactory create(NetworkModule2 module, Provider<VersionCheckService> versionCheckServiceProvider) {
    return new VersionCheckRepositoryFactory(module, versionCheckServiceProvider);
  }

  public static VersionCheckInteractor provideVersionCheckInteractor(NetworkModule2 instance, VersionCheckService versionCheckService) {
    // A null from provideVersionCheckRepository is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(instance.provideVersionCheckRepository(versionCheckService));
  }
}
