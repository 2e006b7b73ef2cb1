package com.ixtefen.android.ocha.domain.interactor.cashdrawer.task;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;

import dagger.internal.b_2;
import javax.a.a_2;

/**
 * Dagger factory that builds a new VoidCashFlowTask, with its CashFlowTask taken from a provider.
 */
public final class VoidCashFlowTaskFactory implements b_2 {
    private a_2<CashFlowTask>
    cashFlowTaskProvider;
    private a_2<BatchExecutor>
    batchExecutorProvider;
    private a_2<PostExecutionThread>
    postExecutionThreadProvider;


    @Override
    public Object b() {
        return createVoidFlowTask();
    }

    /**
     * The CashFlowTask comes from its own provider each time, so its scope decides whether
     * instances are shared.
     */
    public VoidCashFlowTask createVoidFlowTask() {
        return newInstance(cashFlowTaskProvider.b(), batchExecutorProvider.b(), postExecutionThreadProvider.b());
    }

    public static VoidCashFlowTask newInstance(CashFlowTask cashFlowTask,
                                               BatchExecutor batchExecutor,
                                               PostExecutionThread postExecutionThread) {
        return new VoidCashFlowTask(cashFlowTask, batchExecutor, postExecutionThread);
    }
}
