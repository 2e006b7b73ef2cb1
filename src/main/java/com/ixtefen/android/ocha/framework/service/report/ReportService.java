/*
 * Declares the report and transaction HTTP endpoints as a Retrofit interface. Each method POSTs
 * its argument as the request body and returns an RxJava Observable of the parsed response. Only
 * the home, current bill, menu and report email calls have typed results; the other endpoints
 * return Object, leaving interpretation to whoever calls them.
 */
package com.ixtefen.android.ocha.framework.service.report;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.stats.model.BillReport;
import com.ixtefen.android.ocha.domain.interactor.stats.model.CancelledOrderQuery;
import com.ixtefen.android.ocha.domain.interactor.stats.model.MemberSalesQuery;
import com.ixtefen.android.ocha.domain.interactor.stats.model.OrderReportQuery;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ReportMenu;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ReportResult;
import com.ixtefen.android.ocha.domain.interactor.stats.model.carteditingrequest.CartEditingRequest;
import com.ixtefen.android.ocha.framework.service.report.model.CurrentBillRequest;
import com.ixtefen.android.ocha.framework.service.report.model.DailyReportEmailRequest;
import com.ixtefen.android.ocha.framework.service.report.model.MenuReportRequest;
import com.ixtefen.android.ocha.framework.service.report.model.ReportQuery;
import com.ixtefen.android.ocha.framework.service.report.model.ReportRequest;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ShopReportRequest;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface ReportService {

    /**
     * ReportRemoteDataSource calls this with the session's shop and user ids and the list of
     * report type codes in the body.
     */
    @POST("/api/report/homepage/")
    Observable<ReportResult> getHomeReportData(@Body ReportRequest request);

    /**
     * The body carries only the shop id; CachedReportDataSource caches the result under a
     * shop-keyed entry with a timestamp.
     */
    @POST("/api/report/bill/current/")
    Observable<BillReport> getCurrentBillReport(@Body CurrentBillRequest request);

    /**
     * The body carries the caller's cached menu version. CachedReportDataSource drops responses
     * that lack groups or items.
     */
    @POST("/api/report/menu/get/")
    Observable<ReportMenu> getMenuReport(@Body MenuReportRequest request);


    @POST("/api/report/v2/")
    Observable<Object> getReport(@Body ReportQuery request);

    @POST("/api/report/shop/")
    Observable<Object> getShopReport(@Body ShopReportRequest request);

    @POST("/api/transaction/history/")
    Observable<Object> getTransactionHistory(@Body OrderReportQuery request);

    @POST("/api/transaction/history/cancelled/get/")
    Observable<Object> getCancelledOrders(@Body CancelledOrderQuery request);

    @POST("/api/report/member/sales/get/")
    Observable<Object> getSaleByMemberReport(@Body MemberSalesQuery request);

    @POST("/api/report/cart/editing/load/")
    Observable<Object> getCartEditingData(@Body CartEditingRequest request);

    /**
     * Reached through ReportRemoteDataSource, which wraps this call in the reauth error handling.
     */
    @POST("/api/email/dailyreport/")
    Observable<BaseResponse> requestPastReportEmail(@Body DailyReportEmailRequest request);

}
