/*
 * Gson-mapped response that carries a grid version number and its GridPage list, on top of the
 * fields BaseResponse maps.
 */
package com.ixtefen.android.ocha.framework.service.grid.response;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridPage;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GridResponse extends BaseResponse {
    @SerializedName("grid_version")
    public long gridVersion;

    @SerializedName("pages")
    public List<GridPage> pages;
}
