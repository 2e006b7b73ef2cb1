/*
 * Yields a LoginRepository from InteractorModule.provideLoginRepository, given a GCache, a Gson
 * instance and a VersionCheckInteractor; unlike most of its neighbours it takes no DaoSession.
 * get() resolves the three providers each time it is called and passes them, with the module, to
 * the static provideInteractor.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.interactor.login.repository.VersionCheckInteractor;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginRepository;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import com.google.gson.Gson;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DbLoginInteractorProvider implements Factory<LoginRepository> {
  private final InteractorModule module;

  private final Provider<GCache> gcacheProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<VersionCheckInteractor> versionCheckProvider;

  public DbLoginInteractorProvider(
      InteractorModule module,
      Provider<GCache> gcacheProvider,
      Provider<Gson> gsonProvider,
      Provider<VersionCheckInteractor> versionCheckProvider) {
    this.module = module;
    this.gcacheProvider = gcacheProvider;
    this.gsonProvider = gsonProvider;
    this.versionCheckProvider = versionCheckProvider;
  }

  @Override
  public LoginRepository get() {
    return provideInteractor(
        module, gcacheProvider.get(), gsonProvider.get(), versionCheckProvider.get());
  }

  public static DbLoginInteractorProvider create(
        InteractorModule module,
        Provider<GCache> gcacheProvider,
        Provider<Gson> gsonProvider,
        Provider<VersionCheckInteractor> versionCheckProvider) {
    return new DbLoginInteractorProvider(module, gcacheProvider, gsonProvider, versionCheckProvider);
  }

  public static LoginRepository provideInteractor(
        InteractorModule module,
        GCache gcache,
        Gson gson,
        VersionCheckInteractor versionCheckInteractor) {
    // The module's result passes through Dagger's null check, so a null repository fails here with
    // a NullPointerException instead of being injected.
    return Preconditions.checkNotNullFromProvides(
        module.provideLoginRepository(gcache, gson, versionCheckInteractor));
  }
}
