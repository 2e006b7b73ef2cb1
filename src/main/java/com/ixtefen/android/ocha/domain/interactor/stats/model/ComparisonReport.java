/*
 * Base Gson model for reports that carry a comparison time range and a group start time; the
 * summary, delivery, category and item reports extend it.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;

public class ComparisonReport {
    @SerializedName("comparison")
    public TimeRange comparison;
    @SerializedName("group")
    public ReportGroup group;

    /**
     * These two fields are package-private, unlike the rest of the model, so only code in this
     * package can read them directly.
     */
    public static class TimeRange {
        @SerializedName("start_time")
        long startTime;
        @SerializedName("end_time")
        long endTime;
    }

    public static class ReportGroup {
        @SerializedName("start_time")
        public long startTime;
    }
}
