/*
 * Reply to the print-log query: the logs plus a long version, on top of whatever BaseResponse
 * contributes.
 */
package com.ixtefen.android.ocha.framework.service.printlog.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import com.ixtefen.android.ocha.domain.interactor.printlog.model.PrintLog;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

public class PrintLogResponse extends BaseResponse {
    @SerializedName("version")
    public long version;
    @SerializedName("print_logs")
    public List<PrintLog> printLogs;
}
