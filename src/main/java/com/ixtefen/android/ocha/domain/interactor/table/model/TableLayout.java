/*
 * One table's placement on a floor plan: its name, owning area id, center coordinates, rotation,
 * shape and size codes.
 */
package com.ixtefen.android.ocha.domain.interactor.table.model;

import com.ixtefen.android.ocha.domain.interactor.sync.SyncEntity;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TableLayout extends SyncEntity implements Serializable {

    @SerializedName("name")
    public String name;

    @SerializedName("area_cid")
    public String areaClientId;

    /**
     * TableManager overwrites this field with the owning area's name when it loads or updates an
     * area.
     */
    @SerializedName("_area_name")
    public String areaName;

    @SerializedName("center_x")
    public float centerX;

    @SerializedName("center_y")
    public float centerY;

    @SerializedName("shape_type")
    public int shapeType;

    @SerializedName("radian")
    public float radian;

    @SerializedName("size_type")
    public int sizeType;

    public TableLayout() {
        super();
    }

    public TableLayout(String table) {
        super();
        this.name = table;
    }
}
