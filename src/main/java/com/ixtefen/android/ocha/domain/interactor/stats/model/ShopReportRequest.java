/*
 * Gson model that wraps a ShopReportFilter under the filter key. The filter takes a list of shop
 * ids, start and end times and a separate time window.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ShopReportRequest {
    @SerializedName("filter")
    public ShopReportFilter filter;

    public static class ShopReportFilter {
        @SerializedName("shop_ids")
        public List<Long> shopIds;
        @SerializedName("start_time")
        public long startTime;
        @SerializedName("end_time")
        public long endTime;

        @SerializedName("time_window_start_time")
        public long timeWindowStartTime;
        @SerializedName("time_window_end_time")
        public long timeWindowEndTime;
    }
}
