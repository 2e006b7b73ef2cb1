/*
 * Dagger-style factory that builds a new CashFlowTask from five providers. get and
 * createCashFlowTask resolve every provider again on each call and pass the results to
 * newInstance, which calls the protected constructor from the same package.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.task;

import com.ixtefen.android.ocha.domain.communication.EventBus;
import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.cashdrawer.session.CashSessionRepository;
import com.ixtefen.android.ocha.domain.interactor.datastore.SettingDataStore;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CashFlowTaskFactory implements Factory<CashFlowTask> {
    /**
     * The providers are stored, not resolved, so each dependency is fetched for every task created
     * rather than once when the factory is built.
     */
    private Provider<EventBus>
    eventBusProvider;
    private Provider<CashSessionRepository>
    cashSessionRepositoryProvider;
    private Provider<SettingDataStore>
    settingDataStoreProvider;
    private Provider<BatchExecutor>
    batchExecutorProvider;
    private Provider<PostExecutionThread>
    postExecutionThreadProvider;

    public CashFlowTaskFactory(Provider<EventBus> eventBusProvider,
                               Provider<CashSessionRepository> cashSessionRepositoryProvider,
                               Provider<SettingDataStore> settingDataStoreProvider,
                               Provider<BatchExecutor> batchExecutorProvider,
                               Provider<PostExecutionThread> postExecutionThreadProvider) {
        this.eventBusProvider = eventBusProvider;
        this.cashSessionRepositoryProvider = cashSessionRepositoryProvider;
        this.settingDataStoreProvider = settingDataStoreProvider;
        this.batchExecutorProvider = batchExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }


    /**
     * Each call returns a separate CashFlowTask, so tasks made here do not share their flows
     * field.
     */
    @Override
    public CashFlowTask get() {
        return createCashFlowTask();
    }

    public CashFlowTask createCashFlowTask() {
        return newInstance(eventBusProvider.get(), cashSessionRepositoryProvider.get(), settingDataStoreProvider.get(), batchExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    /**
     * Lets code that already holds the dependencies build a task without providers; the argument
     * order matches the CashFlowTask constructor.
     */
    public static CashFlowTask newInstance(EventBus eventBus,
                                           CashSessionRepository cashSessionRepository,
                                           SettingDataStore settingDataStore,
                                           BatchExecutor batchExecutor,
                                           PostExecutionThread postExecutionThread) {
        return new CashFlowTask(eventBus, cashSessionRepository, settingDataStore, batchExecutor, postExecutionThread);
    }
}
