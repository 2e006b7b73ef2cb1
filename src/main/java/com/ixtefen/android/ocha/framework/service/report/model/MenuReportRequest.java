/*
 * Request body that carries one long "version" for the menu report.
 */
package com.ixtefen.android.ocha.framework.service.report.model;

import com.google.gson.annotations.SerializedName;

public class MenuReportRequest {
    @SerializedName("version")
    public long version;
}
