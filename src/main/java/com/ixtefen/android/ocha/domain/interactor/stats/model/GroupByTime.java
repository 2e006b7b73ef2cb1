/*
 * Gson model of two JSON flags for grouping report data by hour or by day; keys missing from the
 * JSON leave them false.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;

public class GroupByTime {
    @SerializedName("group_by_time_hour")
    public boolean groupByHour;
    @SerializedName("group_by_time_day")
    public boolean groupByDay;
}
