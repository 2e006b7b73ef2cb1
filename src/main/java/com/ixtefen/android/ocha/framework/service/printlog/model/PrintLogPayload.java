/*
 * Holds the logs under "print_logs", the same key that AddPrintLogsRequest and PrintLogResponse
 * use, so one PrintLog shape serves all three.
 */
package com.ixtefen.android.ocha.framework.service.printlog.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import com.ixtefen.android.ocha.domain.interactor.printlog.model.PrintLog;

/**
 * Push payload carrying print logs.
 */
public class PrintLogPayload {
    @SerializedName("print_logs")
    public List<PrintLog> printLogs;
}
