/*
 * Builds request bodies for ReportService, filling shop and user ids from the session where a
 * request needs them, and returns the service observables. Only the report email call adds its own
 * error handling on top.
 */
package com.ixtefen.android.ocha.framework.service.report;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.stats.model.BillReport;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ReportMenu;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ReportResult;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.framework.service.report.model.CurrentBillRequest;
import com.ixtefen.android.ocha.framework.service.report.model.DailyReportEmailRequest;
import com.ixtefen.android.ocha.framework.service.report.model.MenuReportRequest;
import com.ixtefen.android.ocha.framework.service.report.model.ReportRequest;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import rx.Observable;

public class ReportRemoteDataSource {

    private ReportService service;

    public ReportRemoteDataSource(ReportService service) {
        this.service = service;
    }

    public Observable<ReportResult> getHomeReport() {
        // Asks for report types 1, 3, 4 and 9 for the session's shop and user in a single call;
        // the response is one ReportResult.
        ReportRequest report = new ReportRequest();
        report.shopId = SessionManager2.getShopId();
        report.uid = SessionManager2.getUid();
        report.reportTypes.add(1);
        report.reportTypes.add(3);
        report.reportTypes.add(4);
        report.reportTypes.add(9);
        return service.getHomeReportData(report);
    }

    public Observable<BillReport> getCurrentBillReport() {
        CurrentBillRequest request = new CurrentBillRequest();
        request.shopId = SessionManager2.getShopId();
        return service.getCurrentBillReport(request);
    }

    public Observable<ReportMenu> getMenuReport(long menuReportVersion) {
        MenuReportRequest request = new MenuReportRequest();
        // The version is sent as given; CachedReportDataSource passes 0 when it has none stored.
        request.version = menuReportVersion;
        return service.getMenuReport(request);
    }

    public Observable<BaseResponse> requestPastReportEmail(long shopId) {
        DailyReportEmailRequest request = new DailyReportEmailRequest();
        request.date = shopId;
        // This is the only call wrapped by NetworkUtil.handleNetworkErrorsWithReauth; the others
        // return the service observable as it is.
        return NetworkUtil.handleNetworkErrorsWithReauth(service.requestPastReportEmail(request));
    }
}
