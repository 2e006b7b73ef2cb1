/*
 * Two Retrofit POST calls for print logs, both returning RxJava 1 Observables.
 */
package com.ixtefen.android.ocha.framework.service.printlog;

import retrofit2.http.Body;
import retrofit2.http.POST;
import rx.Observable;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.framework.service.printlog.model.AddPrintLogsRequest;
import com.ixtefen.android.ocha.framework.service.printlog.model.GetPrintLogsRequest;
import com.ixtefen.android.ocha.framework.service.printlog.model.PrintLogResponse;

/**
 * Retrofit endpoints for print logs.
 */
public interface PrintLogService {
    /**
     * Uploads a batch of logs and gets back only the BaseResponse fields.
     */
    @POST("/api/print_log/add/")
    Observable<BaseResponse> addPrintLogs(@Body AddPrintLogsRequest body);

    /**
     * Queries logs by tokens, timestamp and an optional type, and the reply adds a version to the
     * list.
     */
    @POST("/api/print_log/get/")
    Observable<PrintLogResponse> getPrintLogs(@Body GetPrintLogsRequest body);
}
