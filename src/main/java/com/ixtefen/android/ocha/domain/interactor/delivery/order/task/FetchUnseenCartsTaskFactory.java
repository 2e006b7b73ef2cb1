/*
 * Dagger factory for FetchUnseenCartsTask: it stores one provider per constructor argument and, on
 * each get call, pulls a value from every provider and builds a new task. The static helpers let
 * callers create the factory or construct a task directly from resolved values.
 */
package com.ixtefen.android.ocha.domain.interactor.delivery.order.task;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.delivery.order.repository.OrderRepository;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class FetchUnseenCartsTaskFactory implements Factory<FetchUnseenCartsTask> {
    /**
     * Providers are held instead of values, so each dependency is resolved at get time and its
     * binding decides whether an instance is reused.
     */
    private final Provider<BatchExecutor> batchExecutorProvider;
    private final Provider<PostExecutionThread> postExecutionThreadProvider;
    private final Provider<OrderRepository> orderRepositoryProvider;
    private final Provider<SettingDataStore> settingDataStoreProvider;

    public FetchUnseenCartsTaskFactory(Provider<BatchExecutor> batchExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<OrderRepository> orderRepositoryProvider, Provider<SettingDataStore> settingDataStoreProvider) {
        this.batchExecutorProvider = batchExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
        this.orderRepositoryProvider = orderRepositoryProvider;
        this.settingDataStoreProvider = settingDataStoreProvider;
    }

    @Override
    public FetchUnseenCartsTask get() {
        // Providers are called in constructor order and the result is never cached, so two get
        // calls return two distinct tasks.
        return newInstance(batchExecutorProvider.get(), postExecutionThreadProvider.get(), orderRepositoryProvider.get(), settingDataStoreProvider.get());
    }

    public static FetchUnseenCartsTaskFactory create(Provider<BatchExecutor> batchExecutorProvider, Provider<PostExecutionThread> postExecutionThreadProvider, Provider<OrderRepository> orderRepositoryProvider, Provider<SettingDataStore> settingDataStoreProvider) {

        return new FetchUnseenCartsTaskFactory(batchExecutorProvider, postExecutionThreadProvider, orderRepositoryProvider, settingDataStoreProvider);
    }

    /**
     * Builds the task without any providers, for code that already holds all four dependencies.
     */
    public static FetchUnseenCartsTask newInstance(BatchExecutor batchExecutor, PostExecutionThread postExecutionThread, OrderRepository orderRepository, SettingDataStore settingDataStore) {

        return new FetchUnseenCartsTask(batchExecutor, postExecutionThread, orderRepository, settingDataStore);
    }
}
