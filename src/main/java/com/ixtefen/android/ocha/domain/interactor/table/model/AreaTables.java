/*
 * Groups one area with its tables, under the JSON keys "area" and "tables".
 */
package com.ixtefen.android.ocha.domain.interactor.table.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 一个 area 和它的 table
 */
public class AreaTables {

    @SerializedName("area")
    public TableArea area;

    @SerializedName("tables")
    public List<TableLayout> tables;
}
