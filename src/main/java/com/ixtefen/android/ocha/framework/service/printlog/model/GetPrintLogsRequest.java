/*
 * Query body for print logs. type is a boxed Integer, so leaving it null drops it from the JSON.
 */
package com.ixtefen.android.ocha.framework.service.printlog.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;

public class GetPrintLogsRequest {
    @SerializedName("tokens")
    public List<String> tokens;
    @SerializedName("timestamp")
    public long timestamp;
    @SerializedName("type")
    public Integer type;
}
