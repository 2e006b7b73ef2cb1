/*
 * Gson-mapped server reply carrying plain localized texts under the JSON key "categories",
 * alongside the shared BaseResponse fields.
 */
package com.ixtefen.android.ocha.framework.service.setting.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.LocalizedText;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoriesReply extends BaseResponse{

    @SerializedName(value = "categories")
    public List<LocalizedText> categories;
}
