/*
 * Dagger-style factory that builds GridMenuSearch from four injected providers. get() asks each
 * provider for a value on every call and passes the values to newInstance, which calls the
 * protected constructor from inside the same package.
 */
package com.ixtefen.android.ocha.domain.interactor.grid;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GridMenuSearchFactory implements Factory<GridMenuSearch> {
    private Provider<ItemRepository> menuRepositoryProvider;

    private Provider<BatchExecutor> subscribeSchedulerProvider;

    private Provider<PostExecutionThread> observeSchedulerProvider;

    private Provider<EventBus> eventBusProvider;

    /**
     * Stores the providers without calling them, so nothing is resolved until get() is called.
     */
    public GridMenuSearchFactory(
            Provider<ItemRepository> menuRepositoryProvider,
            Provider<BatchExecutor> subscribeSchedulerProvider,
            Provider<PostExecutionThread> observeSchedulerProvider, Provider<EventBus> eventBusProvider) {
        this.menuRepositoryProvider = menuRepositoryProvider;
        this.subscribeSchedulerProvider = subscribeSchedulerProvider;
        this.observeSchedulerProvider = observeSchedulerProvider;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public GridMenuSearch get() {
        // Each call yields a new GridMenuSearch with its own query field and relay; instances do
        // not share search state.
        return newInstance(
                menuRepositoryProvider.get(),
                subscribeSchedulerProvider.get(),
                observeSchedulerProvider.get(),
                eventBusProvider.get());
    }

    /**
     * Lets callers that already hold the four dependencies build the use case without providers.
     * The arguments must match the constructor's order.
     */
    public static GridMenuSearch newInstance(
            ItemRepository menuRepository,
            BatchExecutor subscribeScheduler,
            PostExecutionThread observeScheduler, EventBus eventBus) {
        return new GridMenuSearch(
                menuRepository,
                subscribeScheduler,
                observeScheduler,
                eventBus);
    }
}
