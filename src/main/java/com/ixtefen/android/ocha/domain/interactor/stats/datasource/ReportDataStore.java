/*
 * Source of sales report data as Rx Observables: a per-shop summary, home and current-bill reports
 * paired with a Boolean, and the report menu in cached and fetched forms. The caller passes a
 * loadLocal flag to the home and bill report calls.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.datasource;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.stats.model.BillReport;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ReportMenu;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ReportResult;

import kotlin.Pair;

import rx.Observable;

public interface ReportDataStore {

    Observable<BaseResponse> getSummaryByShop(long shopId);

    Observable<Pair<ReportResult, Boolean>> getHomeReport(boolean loadLocal);

    Observable<Pair<BillReport, Boolean>> getCurrentBillReport(boolean loadLocal);

    Observable<ReportMenu> getMenuReportCached();

    Observable<ReportMenu> getMenuReport();
}
