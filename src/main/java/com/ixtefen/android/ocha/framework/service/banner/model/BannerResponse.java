/*
 * Gson model for the banner endpoint reply. It adds the list read from the JSON key banners to the
 * fields inherited from BaseResponse.
 */
package com.ixtefen.android.ocha.framework.service.banner.model;

import com.ixtefen.android.ocha.domain.interactor.banner.model.Banner;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BannerResponse extends BaseResponse {
    @SerializedName(value = "banners")
    public List<Banner> banners;
}
