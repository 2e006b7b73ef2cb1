/*
 * Produces a PosMallDataStore by passing a GCache, a Gson, a PosMallRepository and a
 * LoginAuthInteractor to InteractorModule.providePosMallInteractor. The providers are stored at
 * construction and only resolved in get(), so the repository and login interactor are not obtained
 * until a PosMallDataStore is requested.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginAuthInteractor;
import com.ixtefen.android.ocha.domain.interactor.posmall.store.PosMallDataStore;
import com.ixtefen.android.ocha.framework.service.posmall.PosMallRepository;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PosMallLoginInteractorFactory implements Factory<PosMallDataStore> {
  private final InteractorModule module;

  private final Provider<GCache> gcache;

  private final Provider<Gson> gson;

  private final Provider<PosMallRepository> posMallService;

  /**
   * Resolving this provider obtains a LoginAuthInteractor, so any failure there surfaces from this
   * factory's get().
   */
  private final Provider<LoginAuthInteractor> loginInteractor;

  public PosMallLoginInteractorFactory(InteractorModule module,
      Provider<GCache> gcache,
      Provider<Gson> gson,
      Provider<PosMallRepository> posMallService,
      Provider<LoginAuthInteractor> loginInteractor) {
    this.module = module;
    this.gcache = gcache;
    this.gson = gson;
    this.posMallService = posMallService;
    this.loginInteractor = loginInteractor;
  }

  @Override
  public PosMallDataStore get() {
    // Resolution follows argument order: cache, Gson, repository, then login interactor, repeated
    // on every call.
    return proxyProvidePosMallLoginInteractor(module, gcache.get(), gson.get(), posMallService.get(), loginInteractor.get());
  }

  public static PosMallLoginInteractorFactory create(InteractorModule module,
      Provider<GCache> gcache,
      Provider<Gson> gson,
      Provider<PosMallRepository> posMallService,
      Provider<LoginAuthInteractor> loginInteractor) {
    return new PosMallLoginInteractorFactory(module, gcache, gson, posMallService, loginInteractor);
  }

  public static PosMallDataStore proxyProvidePosMallLoginInteractor(
      InteractorModule instance,
      GCache gcache,
      Gson gson,
      PosMallRepository posMallService,
      LoginAuthInteractor loginInteractor) {
    // Turns a null from providePosMallInteractor into a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.providePosMallInteractor(gcache, gson, posMallService, loginInteractor));
  }
}
