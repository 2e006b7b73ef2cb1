/*
 * Links one area to one of its tables by client id and name, with the JSON keys Gson uses for
 * sync.
 */
package com.ixtefen.android.ocha.domain.interactor.table.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncHostEntity;
import com.google.gson.annotations.SerializedName;

public class AreaTableSummary extends SyncHostEntity {

    @SerializedName("area_cid")
    public String areaClientId;
    @SerializedName("area_name")
    public String areaName;
    @SerializedName("table_cid")
    public String tableClientId;
    @SerializedName("table_name")
    public String tableName;
}
