/*
 * Thin wrapper over CategoryService that builds category request bodies and turns each Retrofit
 * call into an Observable through NetworkUtil.toObservable; CategoryRepository uses it for both
 * downloads and uploads.
 */
package com.ixtefen.android.ocha.framework.service.category;

import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.framework.service.category.model.CategoryIdRequest;
import com.ixtefen.android.ocha.framework.service.category.model.CategoryListResponse;
import com.ixtefen.android.ocha.framework.service.category.model.CategorySyncResponse;
import com.ixtefen.android.ocha.framework.service.category.model.CategoryUpdateRequest;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;

import java.util.List;

import retrofit2.Call;

import rx.Observable;

public class CategoryApi {

    private CategoryService categoryService;

    public CategoryApi(CategoryService categoryService) {
        this.categoryService = categoryService;
    }

    /**
     * The version argument, which CategoryRepository reads from its stored category key, goes into
     * the request unchanged.
     */
    public Observable<CategoryListResponse> getCategories (long version) {
        CategoryIdRequest request = new CategoryIdRequest();
        request.version = version;

        Call<CategoryListResponse> call = this.categoryService.getCategories(request);
        return NetworkUtil.toObservable(call);

    }

    public Observable<CategorySyncResponse> createOrUpdateCategories (List<CategoryModel> categoryList) {
        CategoryUpdateRequest request = new CategoryUpdateRequest();
        // Uploads always send version 0, whatever sync version is stored; the list is sent as
        // given, including null.
        request.version = 0;
        request.categories = categoryList;

        Call<CategorySyncResponse> call = this.categoryService.createOrUpdateCategories(request);
        return NetworkUtil.toObservable(call);
    }
}
