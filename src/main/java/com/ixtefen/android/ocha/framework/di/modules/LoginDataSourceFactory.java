/*
 * Acts as a Dagger factory for LoginRepository: get() resolves a GCache, a Gson and a
 * VersionCheckInteractor from three providers and passes them, with NetworkModule2, to
 * provideLoginDataSource. The static helper wraps that module call in a non-null check so it can
 * be used without constructing this factory.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginRepository;
import com.ixtefen.android.ocha.domain.interactor.login.repository.VersionCheckInteractor;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class LoginDataSourceFactory implements Factory<LoginRepository> {
  private final NetworkModule2 module;
  private final Provider<GCache> gCacheProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<VersionCheckInteractor> versionCheckInteractorProvider;

  public LoginDataSourceFactory(NetworkModule2 module, Provider<GCache> gCacheProvider, Provider<Gson> gsonProvider, Provider<VersionCheckInteractor> versionCheckInteractorProvider) {
    this.module = module;
    this.gCacheProvider = gCacheProvider;
    this.gsonProvider = gsonProvider;
    this.versionCheckInteractorProvider = versionCheckInteractorProvider;
  }

  @Override
  public LoginRepository get() {
    // The VersionCheckInteractor is resolved last, after the cache and Gson, following argument
    // order; every call resolves all three again.
    return provideLoginRepository(module, gCacheProvider.get(), gsonProvider.get(), versionCheckInteractorProvider.get());
  }

  public static LoginDataSourceFactory create(NetworkModule2 module, Provider<GCache> gCacheProvider, Provider<Gson> gsonProvider, Provider<VersionCheckInteractor> versionCheckInteractorProvider) {
    return new LoginDataSourceFactory(module, gCacheProvider, gsonProvider, versionCheckInteractorProvider);
  }

  public static LoginRepository provideLoginRepository(NetworkModule2 instance, GCache gCache, Gson gson, VersionCheckInteractor versionCheckInteractor) {
    // Throws a NullPointerException if provideLoginDataSource returns null, so a caller never
    // receives a null repository.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginDataSource(gCache, gson, versionCheckInteractor));
  }
}
