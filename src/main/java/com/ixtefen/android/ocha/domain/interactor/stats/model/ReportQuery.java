/*
 * Gson model for a report query. It holds an overall start and end time, a separate time window,
 * chain, shop, user and device ids, and lists of report type and order type codes.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportQuery {
    @SerializedName("start_time")
    public long startTime;
    @SerializedName("end_time")
    public long endTime;

    @SerializedName("time_window_start_time")
    public long timeWindowStartTime;
    @SerializedName("time_window_end_time")
    public long timeWindowEndTime;

    @SerializedName("chain_id")
    public int chainId;
    @SerializedName("shop_id")
    public long shopId;
    @SerializedName("uid")
    public long uid;
    @SerializedName("device_id")
    public long deviceId;

    @SerializedName("report_types")
    public List<Integer> reportTypes;
    @SerializedName("order_types")
    public List<Integer> orderTypes;
}
