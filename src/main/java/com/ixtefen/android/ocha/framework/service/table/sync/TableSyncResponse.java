/*
 * Gson-mapped table sync reply that adds the table_packs list and the table_version number to the
 * fields it inherits from BaseResponse.
 */
package com.ixtefen.android.ocha.framework.service.table.sync;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.table.model.AreaTables;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TableSyncResponse extends BaseResponse {

    @SerializedName("table_packs")
    public List<AreaTables> tablePacks;

    @SerializedName("table_version")
    public long tableVersion;
}
