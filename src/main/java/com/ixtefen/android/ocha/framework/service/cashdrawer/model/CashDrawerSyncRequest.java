/*
 * Body for fetching cash drawer sessions: a type code plus the last known version.
 */
package com.ixtefen.android.ocha.framework.service.cashdrawer.model;

import com.google.gson.annotations.SerializedName;

public class CashDrawerSyncRequest {
    @SerializedName("type")
    public int type;
    @SerializedName("version")
    public long version;
}
