/*
 * Declares Retrofit endpoints for printer settings, printer-paper items and orders, and a sales
 * report. Every call is an HTTP POST whose body is the serialized argument, and each returns an
 * RxJava Observable of the reply.
 */
package com.ixtefen.android.ocha.framework.service.printer;

import com.ixtefen.android.ocha.domain.interactor.kitchenprint2.PaperItemsRequest;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint2.PaperOrderAddRequest;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint2.PaperOrdersHistoryRequest;
import com.ixtefen.android.ocha.domain.interactor.kitchenprint2.ShopTimeRange;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConfigResponse;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterListResponse;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterSettingsResponse;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterVersionResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

import rx.Observable;

public interface PrinterService {

    /**
     * Reads such as this one also use POST, so their query parameters travel in the request body
     * rather than the URL.
     */
    @POST("/api/printer/get/")
    Observable<PrinterSettingsResponse> getPrinters(@Body PrinterVersionResponse printerVersionResponse);

    @POST("/api/printer/update/")
    Observable<PrinterListResponse> updatePrinter(@Body PrinterConfigResponse request);

    /**
     * This endpoint and the three below it declare Observable<Object>, so no typed reply model is
     * bound here and callers must inspect or convert the result themselves.
     */
    @POST("/api/printerpaper/positem/get/")
    Observable<Object> getPaperItemsInfo(@Body PaperItemsRequest paperItemsRequest);

    @POST("/api/printerpaper/posorder/add/")
    Observable<Object> placeNewPaperOrder(@Body PaperOrderAddRequest paperOrderAddRequest);

    @POST("/api/printerpaper/posorder/get/")
    Observable<Object> getPaperOrdersHistory(@Body PaperOrdersHistoryRequest paperOrdersHistoryRequest);

    @POST("/api/salesreport/get/")
    Observable<Object> getSalesReport(@Body ShopTimeRange shopTimeRange);
}
