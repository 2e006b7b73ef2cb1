/*
 * Request body that uploads a batch of PrintLog entries, with the Java field logs mapped to
 * "print_logs".
 */
package com.ixtefen.android.ocha.framework.service.printlog.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import com.ixtefen.android.ocha.domain.interactor.printlog.model.PrintLog;

public class AddPrintLogsRequest {
    @SerializedName("print_logs")
    public List<PrintLog> logs;
}
