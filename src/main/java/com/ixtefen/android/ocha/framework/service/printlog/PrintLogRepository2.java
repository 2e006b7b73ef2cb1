/*
 * Turns print-log calls into request objects for PrintLogService and wraps each returned
 * Observable with NetworkUtil.handleNetworkErrorsWithReauth, so both methods share the same error
 * and re-authentication handling.
 */
package com.ixtefen.android.ocha.framework.service.printlog;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.enumdata.PrintingLogType;
import com.ixtefen.android.ocha.domain.interactor.printlog.model.PrintLog;
import com.ixtefen.android.ocha.framework.service.printlog.model.AddPrintLogsRequest;
import com.ixtefen.android.ocha.framework.service.printlog.model.GetPrintLogsRequest;
import com.ixtefen.android.ocha.framework.service.printlog.model.PrintLogResponse;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import java.util.List;

import rx.Observable;

public class PrintLogRepository2 {
    private PrintLogService service;

    public PrintLogRepository2(PrintLogService service) {
        this.service = service;
    }


    public Observable<BaseResponse> addPrintLogs(List<PrintLog> logs) {
        AddPrintLogsRequest request = new AddPrintLogsRequest();
        request.logs = logs;

        return NetworkUtil.handleNetworkErrorsWithReauth(service.addPrintLogs(request));
    }

    public Observable<PrintLogResponse> fetchPrintLogs(List<String> tokens, long timestamp, int type) {
        GetPrintLogsRequest request = new GetPrintLogsRequest();
        request.tokens = tokens;
        request.timestamp = timestamp;
        // The type filter is set only for ids above the N/A type's id; for that id or lower the
        // request's type field keeps its default, so the fetch is not narrowed by type.
        if (type > PrintingLogType.PRINTING_LOG_TYPE_NA.id ) {
            request.type = type;
        }
        return NetworkUtil.handleNetworkErrorsWithReauth(service.getPrintLogs(request));
    }
}
