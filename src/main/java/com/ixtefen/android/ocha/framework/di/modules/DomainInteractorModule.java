/*
 * Acts as a Dagger factory for LoginCacheInteractor: get() resolves a GCache, a Gson and a
 * PostExecutionThread from three providers and passes them, with the ServiceModule, to
 * provideLoginInteractor. The static helper pairs that module call with a non-null check so it can
 * be used without constructing this factory.
 */
package com.ixtefen.android.ocha.framework.di.modules;

import com.google.gson.Gson;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.login.repository.LoginCacheInteractor;
import com.ixtefen.android.ocha.framework.utils.gcache.GCache;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DomainInteractorModule implements Factory<LoginCacheInteractor> {
  private final ServiceModule module;
  private final Provider<GCache> gCacheProvider;
  private final Provider<Gson> gsonProvider;
  private final Provider<PostExecutionThread> postExecutionThreadProvider;

  public DomainInteractorModule(ServiceModule module, Provider<GCache> gCacheProvider, Provider<Gson> gsonProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
    this.module = module;
    this.gCacheProvider = gCacheProvider;
    this.gsonProvider = gsonProvider;
    this.postExecutionThreadProvider = postExecutionThreadProvider;
  }

  @Override
  public LoginCacheInteractor get() {
    // Arguments are evaluated left to right, so the cache is resolved before Gson and the
    // post-execution thread; no value is kept between calls.
    return provideLoginCacheInteractor(module, gCacheProvider.get(), gsonProvider.get(), postExecutionThreadProvider.get());
  }

  public static DomainInteractorModule create(ServiceModule module, Provider<GCache> gCacheProvider, Provider<Gson> gsonProvider, Provider<PostExecutionThread> postExecutionThreadProvider) {
    return new DomainInteractorModule(module, gCacheProvider, gsonProvider, postExecutionThreadProvider);
  }

  public static LoginCacheInteractor provideLoginCacheInteractor(ServiceModule instance, GCache gCache, Gson gson, PostExecutionThread postExecutionThread) {
    // Throws a NullPointerException if provideLoginInteractor returns null, so callers can rely on
    // a non-null interactor.
    return Preconditions.checkNotNullFromProvides(instance.provideLoginInteractor(gCache, gson, postExecutionThread));
  }
}
