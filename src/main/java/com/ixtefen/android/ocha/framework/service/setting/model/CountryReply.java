/*
 * Gson-mapped reply that adds a single Country under the JSON key "country" to the BaseResponse
 * fields.
 */
package com.ixtefen.android.ocha.framework.service.setting.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Country;
import com.google.gson.annotations.SerializedName;

public class CountryReply extends BaseResponse{

    @SerializedName(value = "country")
    public Country country;
}
