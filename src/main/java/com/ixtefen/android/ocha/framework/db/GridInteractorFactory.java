/*
 * Produces a GridRepository by taking a DaoSession, an EventBus and a GridPageClient from their
 * providers and passing them to InteractorModule.provideGridInteractor, rejecting a null result.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.grid.repository.GridRepository;
import com.ixtefen.android.ocha.framework.service.grid.GridPageClient;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class GridInteractorFactory implements Factory<GridRepository> {
  private final InteractorModule module;

  private final Provider<DaoSession> database;

  private final Provider<EventBus> communication;

  private final Provider<GridPageClient> gridService;

  public GridInteractorFactory(InteractorModule module,
      Provider<DaoSession> database,
      Provider<EventBus> communication,
      Provider<GridPageClient> gridService) {
    this.module = module;
    this.database = database;
    this.communication = communication;
    this.gridService = gridService;
  }

  @Override
  public GridRepository get() {
    // Each call resolves the three providers again, left to right, and calls the module again.
    // Nothing is cached in this factory, so whether instances are shared depends on provider
    // scopes.
    return proxyProvideGridInteractor(module, database.get(), communication.get(), gridService.get());
  }

  public static GridInteractorFactory create(InteractorModule module,
      Provider<DaoSession> database,
      Provider<EventBus> communication,
      Provider<GridPageClient> gridService) {
    return new GridInteractorFactory(module, database, communication, gridService);
  }

  public static GridRepository proxyProvideGridInteractor(
      InteractorModule instance,
      DaoSession database,
      EventBus communication,
      GridPageClient gridService) {
    // A null return from provideGridInteractor becomes a NullPointerException here instead of
    // reaching the injection site.
    return Preconditions.checkNotNullFromProvides(
        instance.provideGridInteractor(database, communication, gridService));
  }
}
