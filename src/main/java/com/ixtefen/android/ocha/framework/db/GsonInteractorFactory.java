/*
 * Supplies a PushCommandUseCase from InteractorModule.providePushInteractor, which needs only a
 * Gson instance taken from the stored provider on each get() call.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.interactor.push.PushCommandUseCase;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GsonInteractorFactory implements Factory<PushCommandUseCase> {
  private final InteractorModule module;

  private final Provider<Gson> gson;

  public GsonInteractorFactory(InteractorModule module, Provider<Gson> gson) {
    this.module = module;
    this.gson = gson;
  }

  @Override
  public PushCommandUseCase get() {
    return proxyProvideGsonInteractor(module, gson.get());
  }

  public static GsonInteractorFactory create(InteractorModule module, Provider<Gson> gson) {
    return new GsonInteractorFactory(module, gson);
  }

  public static PushCommandUseCase proxyProvideGsonInteractor(
      InteractorModule instance,
      Gson gson) {
    // Fails with a NullPointerException if providePushInteractor returns null, so the use case
    // handed out is never null.
    return Preconditions.checkNotNullFromProvides(
        instance.providePushInteractor(gson));
  }
}
