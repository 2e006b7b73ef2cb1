/*
 * Gson-mapped reply to the shop category request; CategoryRepository.fetchCategories saves these
 * categories, sorts them in place and returns them.
 */
package com.ixtefen.android.ocha.framework.service.setting.model;

import com.ixtefen.android.ocha.domain.interactor.sync.BaseResponse;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.SortableLocalizedText;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CategoryListReply extends BaseResponse {

    @SerializedName(value = "categories")
    public List<SortableLocalizedText> categories;

}
