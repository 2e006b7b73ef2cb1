/*
 * Dagger-style factory for GridMixedSearch, holding one provider per constructor dependency: the
 * three repositories, the two schedulers and the event bus. get() resolves all six providers on
 * every call and forwards the values to newInstance, which calls the protected constructor. Each
 * GridMixedSearch it returns is a new instance with its own query field and relay.
 */
package com.ixtefen.android.ocha.domain.interactor.grid;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.discount.repository.DiscountRepository;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.store.ExtraFeeDataStore;
import com.ixtefen.android.ocha.domain.interactor.item.repository.ItemRepository;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class GridMixedSearchFactory implements Factory<GridMixedSearch> {
    private Provider<ItemRepository> menuRepositoryProvider;

    private Provider<DiscountRepository> discountRepositoryProvider;

    private Provider<ExtraFeeDataStore> extraFeeRepositoryProvider;

    private Provider<BatchExecutor> subscribeSchedulerProvider;

    private Provider<PostExecutionThread> observeSchedulerProvider;

    private Provider<EventBus> eventBusProvider;

    /**
     * Only stores the providers; no dependency is resolved until get() runs.
     */
    public GridMixedSearchFactory(
            Provider<ItemRepository> menuRepositoryProvider,
            Provider<DiscountRepository> discountRepositoryProvider,
            Provider<ExtraFeeDataStore> extraFeeRepositoryProvider,
            Provider<BatchExecutor> subscribeSchedulerProvider,
            Provider<PostExecutionThread> observeSchedulerProvider, Provider<EventBus> eventBusProvider) {
        this.menuRepositoryProvider = menuRepositoryProvider;
        this.discountRepositoryProvider = discountRepositoryProvider;
        this.extraFeeRepositoryProvider = extraFeeRepositoryProvider;
        this.subscribeSchedulerProvider = subscribeSchedulerProvider;
        this.observeSchedulerProvider = observeSchedulerProvider;
        this.eventBusProvider = eventBusProvider;
    }

    @Override
    public GridMixedSearch get() {
        // The providers are called in constructor order, and a fresh GridMixedSearch is built on
        // every call.
        return newInstance(
                menuRepositoryProvider.get(),
                discountRepositoryProvider.get(),
                extraFeeRepositoryProvider.get(),
                subscribeSchedulerProvider.get(),
                observeSchedulerProvider.get(),
                eventBusProvider.get());
    }

    /**
     * Builds the use case directly from resolved dependencies. The parameter order must stay the
     * same as GridMixedSearch's constructor, because the arguments are passed through by position.
     */
    public static GridMixedSearch newInstance(
            ItemRepository menuRepository,
            DiscountRepository discountRepository,
            ExtraFeeDataStore extraFeeRepository,
            BatchExecutor subscribeScheduler,
            PostExecutionThread observeScheduler, EventBus eventBus) {
        return new GridMixedSearch(
                menuRepository,
                discountRepository,
                extraFeeRepository,
                subscribeScheduler,
                observeScheduler,
                eventBus);
    }
}
