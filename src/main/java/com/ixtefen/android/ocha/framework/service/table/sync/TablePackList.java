/*
 * Gson-mapped holder that reads the JSON array table_packs into a list of AreaTables.
 */
package com.ixtefen.android.ocha.framework.service.table.sync;

import com.ixtefen.android.ocha.domain.interactor.table.model.AreaTables;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TablePackList {

    @SerializedName("table_packs")
    public List<AreaTables> tablePacks;
}
