/*
 * Use case that emits the current bill report paired with a Boolean, taken straight from
 * ReportDataStore.getCurrentBillReport. The executor and post-execution thread are handed to the
 * UseCase base.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.stats.datasource.ReportDataStore;
import com.ixtefen.android.ocha.domain.interactor.stats.model.BillReport;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public final class CurrentBillReportUseCase extends
        UseCase<Pair<? extends BillReport, ? extends Boolean>> {
    private final ReportDataStore reportDataStore;

    public CurrentBillReportUseCase(ReportDataStore reportDataStore, BatchExecutor batchExecutor,
            PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        Intrinsics.checkNotNullParameter(reportDataStore, "reportDataStore");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        this.reportDataStore = reportDataStore;
    }

    /**
     * Read each time the observable is built and passed to the data store; defaults to false.
     */
    private boolean loadLocal;

    @Override
    protected Observable<Pair<? extends BillReport, ? extends Boolean>> buildUseCaseObservable() {
        // No operators are applied, so the data store's emissions and errors reach the subscriber
        // unchanged.
        Observable observable = this.reportDataStore.getCurrentBillReport(this.loadLocal);
        Intrinsics.checkNotNullExpressionValue(observable, "reportDataStore.getCurrentBillReport(loadLocal)");
        return observable;
    }

}
