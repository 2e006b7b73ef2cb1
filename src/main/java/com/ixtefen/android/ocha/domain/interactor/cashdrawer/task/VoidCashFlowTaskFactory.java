/*
 * Dagger-style factory that builds a new VoidCashFlowTask from providers of its CashFlowTask and
 * executors. It resolves each provider on every get call and passes the results to newInstance,
 * which reaches the protected constructor from the same package.
 */
package com.ixtefen.android.ocha.domain.interactor.cashdrawer.task;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class VoidCashFlowTaskFactory implements Factory<VoidCashFlowTask> {
    private Provider<CashFlowTask>
    cashFlowTaskProvider;
    private Provider<BatchExecutor>
    batchExecutorProvider;
    private Provider<PostExecutionThread>
    postExecutionThreadProvider;

    public VoidCashFlowTaskFactory(Provider<CashFlowTask> cashFlowTaskProvider,
                                   Provider<BatchExecutor> batchExecutorProvider,
                                   Provider<PostExecutionThread> postExecutionThreadProvider) {
        this.cashFlowTaskProvider = cashFlowTaskProvider;
        this.batchExecutorProvider = batchExecutorProvider;
        this.postExecutionThreadProvider = postExecutionThreadProvider;
    }


    /**
     * Each call creates a new VoidCashFlowTask; whether it shares a CashFlowTask with other tasks
     * depends on what cashFlowTaskProvider returns.
     */
    @Override
    public VoidCashFlowTask get() {
        return createVoidFlowTask();
    }

    public VoidCashFlowTask createVoidFlowTask() {
        return newInstance(cashFlowTaskProvider.get(), batchExecutorProvider.get(), postExecutionThreadProvider.get());
    }

    /**
     * Builds the task directly from dependencies that are already resolved.
     */
    public static VoidCashFlowTask newInstance(CashFlowTask cashFlowTask,
                                               BatchExecutor batchExecutor,
                                               PostExecutionThread postExecutionThread) {
        return new VoidCashFlowTask(cashFlowTask, batchExecutor, postExecutionThread);
    }
}
