/*
 * Use case that emits the home ReportResult paired with a Boolean by delegating to
 * ReportDataStore.getHomeReport. setLoadLocal stores a flag that is read when the observable is
 * built. It must therefore be called before the use case runs to take effect.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.usecase;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.stats.datasource.ReportDataStore;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ReportResult;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import rx.Observable;

public final class HomeReportUseCase extends UseCase<Pair<? extends ReportResult, ? extends Boolean>> {
    private final ReportDataStore reportDataStore;

    public HomeReportUseCase(ReportDataStore reportDataStore, BatchExecutor batchExecutor,
            PostExecutionThread postExecutionThread) {
        super(batchExecutor, postExecutionThread);
        Intrinsics.checkNotNullParameter(reportDataStore, "reportDataStore");
        Intrinsics.checkNotNullParameter(batchExecutor, "batchExecutor");
        Intrinsics.checkNotNullParameter(postExecutionThread, "postExecutionThread");
        this.reportDataStore = reportDataStore;
    }

    public final void setLoadLocal(boolean loadLocal) {
        this.loadLocal = loadLocal;
    }

    /**
     * Defaults to false until setLoadLocal is called; whatever value holds at build time is passed
     * on.
     */
    private boolean loadLocal;

    @Override
    protected Observable<Pair<? extends ReportResult, ? extends Boolean>> buildUseCaseObservable() {
        // No operators are applied, so the data store's emissions and errors reach the subscriber
        // unchanged.
        Observable observable = this.reportDataStore.getHomeReport(this.loadLocal);
        Intrinsics.checkNotNullExpressionValue(observable, "reportDataStore.getHomeReport(loadLocal)");
        return observable;
    }
}
