package com.ixtefen.android.ocha.framework.service.report.model;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the daily report e-mail call. It carries only the picked day.
 */
public class DailyReportEmailRequest {
    /** The picked day (epoch milliseconds) whose report is e-mailed. */
    @SerializedName("date")
    public long date;
}
