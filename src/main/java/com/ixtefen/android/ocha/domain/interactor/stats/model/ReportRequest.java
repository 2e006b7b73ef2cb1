/*
 * Gson model that wraps a ReportFilter under the filter key. The filter carries start and end
 * times, device and shop ids, order type codes and a separate time window.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportRequest {
    @SerializedName("filter")
    public ReportFilter filter;

    public static class ReportFilter {
        @SerializedName("start_time")
        public long startTime;
        @SerializedName("end_time")
        public long endTime;

        @SerializedName("device_id")
        public long deviceId;
        @SerializedName("shop_id")
        public long shopId;

        @SerializedName("order_types")
        public List<Integer> orderTypes;

        @SerializedName("time_window_start_time")
        public long timeWindowStartTime;
        @SerializedName("time_window_end_time")
        public long timeWindowEndTime;

    }
}
