/*
 * Reply body for the data-version request, holding CommonDataVersion entries under "data_versions"
 * beside BaseResponse's fields.
 */
package com.ixtefen.android.ocha.framework.service.version.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.versioninfo.model.CommonDataVersion;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class DataVersionResponse extends BaseResponse {
    @SerializedName("data_versions")
    public List<CommonDataVersion> dataVersions;
}
