package com.ixtefen.android.ocha.domain.interactor.dualscreen.data.model;

import com.google.gson.annotations.SerializedName;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;

import java.util.List;

/**
 * Ochapos's own ads for the customer screen: the standby-screen ads and the bill-screen ads.
 */
public class OchaDualScreenAdResponse extends BaseResponse {
    @SerializedName("standby_ads")
    private List<OchaAdImageData> standbyAds;
    @SerializedName("bill_ads")
    private List<OchaAdImageData> billAds;

    /**
     * Null when the reply has no standby_ads field, because Gson leaves the field unset.
     */
    public List<OchaAdImageData> getStandbyAds() {
        return standbyAds;
    }

    public List<OchaAdImageData> getBillAds() {
        return billAds;
    }

    /** True when this reply came from a successful server call. */
    public boolean hasNetworkData() {
        return isSuccess();
    }
}
