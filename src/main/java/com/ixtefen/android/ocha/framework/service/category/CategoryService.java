/*
 * Declares the two category endpoints as Retrofit POST calls that return Calls that have not run
 * yet. Fetching sends a version and gets back categories with a version. Updating sends categories
 * together with a version and gets categories and a version back.
 */
package com.ixtefen.android.ocha.framework.service.category;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;
import com.ixtefen.android.ocha.framework.service.category.model.CategoryIdRequest;
import com.ixtefen.android.ocha.framework.service.category.model.CategoryListResponse;
import com.ixtefen.android.ocha.framework.service.category.model.CategorySyncResponse;
import com.ixtefen.android.ocha.framework.service.category.model.CategoryUpdateRequest;

/**
 * Retrofit endpoints for categories; both return a Call that the caller adapts.
 */
public interface CategoryService {
    @POST("/api/category/get/")
    Call<CategoryListResponse> getCategories(@Body CategoryIdRequest body);

    @POST("/api/category/update/")
    Call<CategorySyncResponse> createOrUpdateCategories(@Body CategoryUpdateRequest body);
}
