/*
 * Supplies a PermissionInteractor built by InteractorModule.providePermissionInteractor from a
 * DaoSession, an EventBus, a Gson and a PermissionApi, each taken from its provider when get()
 * runs. create is a static shorthand for the constructor, and the static proxy method makes the
 * module call and applies its null check.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.permission.repository.PermissionInteractor;
import com.ixtefen.android.ocha.framework.service.permission.PermissionApi;

import com.google.gson.Gson;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PermissionInteractorFactory implements Factory<PermissionInteractor> {
  private final InteractorModule module;

  private final Provider<DaoSession> database;

  private final Provider<EventBus> communication;

  private final Provider<Gson> gson;

  private final Provider<PermissionApi> permissionService;

  public PermissionInteractorFactory(InteractorModule module,
      Provider<DaoSession> database,
      Provider<EventBus> communication,
      Provider<Gson> gson,
      Provider<PermissionApi> permissionService) {
    this.module = module;
    this.database = database;
    this.communication = communication;
    this.gson = gson;
    this.permissionService = permissionService;
  }

  @Override
  public PermissionInteractor get() {
    // Provider values are obtained left to right on each call. Every get() may therefore yield a
    // different interactor, unless the module or the provider scopes return a shared one.
    return proxyProvidePermissionInteractor(module, database.get(), communication.get(), gson.get(), permissionService.get());
  }

  public static PermissionInteractorFactory create(InteractorModule module,
      Provider<DaoSession> database,
      Provider<EventBus> communication,
      Provider<Gson> gson,
      Provider<PermissionApi> permissionService) {
    return new PermissionInteractorFactory(module, database, communication, gson, permissionService);
  }

  public static PermissionInteractor proxyProvidePermissionInteractor(
      InteractorModule instance,
      DaoSession database,
      EventBus communication,
      Gson gson,
      PermissionApi permissionService) {
    // A null interactor from the module is rejected with a NullPointerException.
    return Preconditions.checkNotNullFromProvides(
        instance.providePermissionInteractor(database, communication, gson, permissionService));
  }
}
