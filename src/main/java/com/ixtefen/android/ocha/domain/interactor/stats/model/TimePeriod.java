/*
 * Gson model that pairs a report type code with a start and end time filter.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;

public class TimePeriod {
    @SerializedName("report_type")
    public int reportType;
    @SerializedName("filter")
    public TimePeriodFilter filter;

    /**
     * A non-static inner class, so each TimePeriodFilter instance is tied to an enclosing
     * TimePeriod.
     */
    public class TimePeriodFilter {
        @SerializedName("start_time")
        public long startTime;
        @SerializedName("end_time")
        public long endTime;
    }
}
