/*
 * A sync record that ties a table and its area, by client id and name, to a uid, device id and
 * client time.
 */
package com.ixtefen.android.ocha.domain.interactor.table.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.google.gson.annotations.SerializedName;

public class TableRecord extends SyncEntity {

    @SerializedName("area_cid")
    public String areaClientId;
    @SerializedName("area_name")
    public String areaName;
    @SerializedName("table_cid")
    public String tableClientId;
    @SerializedName("table_name")
    public String tableName;
    @SerializedName("uid")
    public long uid;
    @SerializedName("client_time")
    public String clientTime;
    @SerializedName("device_id")
    public long deviceId;

    // local id, not serialized
    public transient String localId;

    public TableRecord() {}

    /**
     * Copies the base fields through baseCopy, then every field declared here, including the
     * transient localId.
     */
    public TableRecord(TableRecord tr) {
        baseCopy(tr);
        this.areaClientId = tr.areaClientId;
        this.areaName = tr.areaName;
        this.tableClientId = tr.tableClientId;
        this.tableName = tr.tableName;
        this.clientTime = tr.clientTime;
        this.localId = tr.localId;
        this.uid = tr.uid;
        this.deviceId = tr.deviceId;
    }
}
