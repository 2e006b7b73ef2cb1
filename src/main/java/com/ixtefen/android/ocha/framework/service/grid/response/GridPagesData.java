/*
 * Gson-mapped data holding a cid_type code and the list of GridPage entries read from the pages
 * array.
 */
package com.ixtefen.android.ocha.framework.service.grid.response;

import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GridPagesData {

    @SerializedName("cid_type")
    public int cidType;

    @SerializedName("pages")
    public List<GridPage> pages;
}
