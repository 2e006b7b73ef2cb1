/*
 * Gson-mapped list response that adds a pages array, turned into GridPage objects, to the fields
 * BaseListResponse already maps.
 */
package com.ixtefen.android.ocha.framework.service.grid.response;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseListResponse;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GridPagesResponse extends BaseListResponse {
    @SerializedName("pages")
    public List<GridPage> pages;
}
