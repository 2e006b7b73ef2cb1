/*
 * Reply to the category fetch: the server's version and the category list, on BaseListResponse
 * rather than BaseResponse.
 */
package com.ixtefen.android.ocha.framework.service.category.model;

import com.google.gson.annotations.SerializedName;
import java.util.List;
import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.domain.interactor.sync.BaseListResponse;

public class CategoryListResponse extends BaseListResponse {
    @SerializedName("version")
    public long version;
    @SerializedName("categories")
    public List<CategoryModel> categories;
}
