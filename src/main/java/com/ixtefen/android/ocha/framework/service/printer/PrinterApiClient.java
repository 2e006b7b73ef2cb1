/*
 * Wraps the printer endpoints of PrinterService. Each method packs its arguments into a request
 * object and makes the matching service call. It then passes the resulting Observable through
 * NetworkUtil.handleNetworkErrorsWithReauth and returns it to the caller.
 */
package com.ixtefen.android.ocha.framework.service.printer;

import com.ixtefen.android.ocha.domain.interactor.printing.model.DevicePrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterConfigResponse;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterListResponse;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterSettingsResponse;
import com.ixtefen.android.ocha.domain.interactor.printing.model.PrinterVersionResponse;
import com.ixtefen.android.ocha.domain.interactor.printing.model.SettingPrinter;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import java.util.List;

import rx.Observable;

public class PrinterApiClient {

    private PrinterService service;

    public PrinterApiClient(PrinterService service) {
        this.service = service;
    }

    /**
     * Sends the caller's printer version in a PrinterVersionResponse request.
     * PrinterSyncRepository merges the reply's printers, device links, item links and settings
     * into the database.
     */
    public Observable<PrinterSettingsResponse> fetchPrinters(long printerVersion) {
        PrinterVersionResponse request = new PrinterVersionResponse();
        request.printerVersion = printerVersion;

        return NetworkUtil.handleNetworkErrorsWithReauth(service.getPrinters(request));
    }

    /**
     * Puts all four lists into one PrinterConfigResponse request as given, so a null list is set
     * on the request unchanged. The caller decides which lists to send.
     */
    public Observable<PrinterListResponse> updatePrinters(List<Printer> printers, List<DevicePrinter> devicePrinters, List<ItemPrinter> itemPrinters, List<SettingPrinter> printerSettings) {
        PrinterConfigResponse request = new PrinterConfigResponse();
        request.printers = printers;
        request.devicePrinters = devicePrinters;
        request.itemPrinters = itemPrinters;
        request.printerSettings = printerSettings;

        return NetworkUtil.handleNetworkErrorsWithReauth(service.updatePrinter(request));
    }
}
