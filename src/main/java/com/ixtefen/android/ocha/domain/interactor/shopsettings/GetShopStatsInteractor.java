/*
 * Fetches a shop's summary report. The caller sets a shop id, and building the observable asks the
 * report store for the summary of that id, returning its BaseResponse stream unchanged.
 */
package com.ixtefen.android.ocha.domain.interactor.shopsettings;

import com.ixtefen.android.ocha.domain.executor.BatchExecutor;
import com.ixtefen.android.ocha.domain.executor.PostExecutionThread;
import com.ixtefen.android.ocha.domain.interactor.UseCase;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.stats.datasource.ReportDataStore;

import rx.Observable;

public class GetShopStatsInteractor extends UseCase<BaseResponse> {

    /**
     * Defaults to zero until setShopId is called, and that zero would be passed to the store as
     * is.
     */
    private long shopId;
    private ReportDataStore statsDataStore;

    public GetShopStatsInteractor(ReportDataStore statsDataStore, BatchExecutor executor, PostExecutionThread postExecutionThread) {
        super(executor, postExecutionThread);
        this.statsDataStore = statsDataStore;
    }

    public void setShopId(long shopId) {
        this.shopId = shopId;
    }

    @Override
    protected Observable<BaseResponse> buildUseCaseObservable() {
        return statsDataStore.getSummaryByShop(shopId);
    }
}
