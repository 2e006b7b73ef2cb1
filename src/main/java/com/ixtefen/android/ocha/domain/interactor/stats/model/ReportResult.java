/*
 * Gson model that gathers the summary, delivery summary, category report, item report and time
 * periods into one response; ReportDataStore.getHomeReport emits it paired with a Boolean.
 */
package com.ixtefen.android.ocha.domain.interactor.stats.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ReportResult {
    @SerializedName("summary")
    public SummaryReport summary;
    @SerializedName("delivery_summary")
    public DeliverySummary deliverySummary;
    @SerializedName("category_report")
    public CategoryReport categoryReport;
    @SerializedName("item_report")
    public ItemReport itemReport;
    @SerializedName("time_periods")
    public List<TimePeriod> timePeriods;
}
