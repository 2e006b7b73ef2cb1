/*
 * Body for the grid page fetch: the last known grid version and a cid type code.
 */
package com.ixtefen.android.ocha.framework.service.grid.response;

import com.google.gson.annotations.SerializedName;

public class GetGridPagesRequest {
    @SerializedName("grid_version")
    public long gridVersion;
    @SerializedName("cid_type")
    public int cidType;
}
