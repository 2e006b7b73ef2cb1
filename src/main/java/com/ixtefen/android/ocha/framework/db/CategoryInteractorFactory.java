/*
 * Supplies CategoryInteractor objects through Dagger. Each get() reads a DaoSession, an EventBus
 * and a CategoryApi from their providers and hands them, with the held InteractorModule, to
 * provideCategoryInteractor. That method builds a new CategoryRepository, so every get() returns a
 * distinct instance.
 */
package com.ixtefen.android.ocha.framework.db;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.interactor.category.repository.CategoryInteractor;
import com.ixtefen.android.ocha.framework.service.category.CategoryApi;

public final class CategoryInteractorFactory implements dagger.internal.Factory<CategoryInteractor> {

    private final InteractorModule module;
    private final javax.inject.Provider<EventBus> communicationProvider;
    private final javax.inject.Provider<CategoryApi> dataServiceProvider;
    private final javax.inject.Provider<DaoSession> databaseProvider;

    public CategoryInteractorFactory(InteractorModule interactorModule, javax.inject.Provider<DaoSession> database, javax.inject.Provider<EventBus> communication, javax.inject.Provider<CategoryApi> data) {
        this.module = interactorModule;
        this.databaseProvider = database;
        this.communicationProvider = communication;
        this.dataServiceProvider = data;
    }

    public static CategoryInteractorFactory create(InteractorModule interactorModule, javax.inject.Provider<DaoSession> database, javax.inject.Provider<EventBus> communication, javax.inject.Provider<CategoryApi> data) {
        return new CategoryInteractorFactory(interactorModule, database, communication, data);
    }

    public static CategoryInteractor provideCategoryInteractor(InteractorModule interactorModule, DaoSession daoSession, EventBus communication, CategoryApi dataService) {
        // checkNotNullFromProvides turns a null from the module into an immediate
        // NullPointerException.
        return dagger.internal.Preconditions.checkNotNullFromProvides(interactorModule.provideCategoryInteractor(daoSession, communication, dataService));
    }

    @Override
    public final CategoryInteractor get() {
        // The session, bus and API are fetched at call time, which keeps their own provider
        // scoping in effect.
        return provideCategoryInteractor(this.module, this.databaseProvider.get(), this.communicationProvider.get(), this.dataServiceProvider.get());
    }
}
