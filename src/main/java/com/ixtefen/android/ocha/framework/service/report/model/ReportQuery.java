/*
 * Bundles a report filter and a time grouping into one Gson-mapped object, written to JSON under
 * the keys "filter" and "grouping".
 */
package com.ixtefen.android.ocha.framework.service.report.model;

import com.ixtefen.android.ocha.domain.interactor.stats.model.GroupByTime;
import com.ixtefen.android.ocha.domain.interactor.stats.model.ReportRequest.ReportFilter;
import com.google.gson.annotations.SerializedName;

public class ReportQuery {

  @SerializedName("filter")
  public ReportFilter filter;

  @SerializedName("grouping")
  public GroupByTime grouping;
}
