/*
 * A named area with an image payload. Its tables list is transient, so Gson skips it, and
 * TableManager fills in and sorts it.
 */
package com.ixtefen.android.ocha.domain.interactor.table.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncActionPayload;
import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TableArea extends SyncEntity {

    @SerializedName("name")
    public String name;

    @SerializedName("image")
    public SyncActionPayload mImageData;

    public transient List<TableLayout> tables = null;

    public TableArea() { }

    public TableArea(String name) {
        super();
        this.name = name;
    }
}
