package com.ixtefen.android.ocha.domain.interactor.category.repository;

import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;

import java.util.List;

import rx.Observable;

/**
 * Item categories of the shop, kept locally and synced with the server.
 */
public interface CategoryInteractor {
    /**
     * Emits one CategoryModel; getCategories gives the whole list.
     */
    Observable<CategoryModel> getCategoryByClientId(String clientId);

    Observable<List<CategoryModel>> getCategories();

    /** The current list, then each later change. */
    Observable<List<CategoryModel>> observeCategories();

    Observable<List<CategoryModel>> fetchCategoriesFromServer();

    /**
     * Emits one Boolean for the whole upload, not one per category.
     */
    Observable<Boolean> uploadLocalCategories();

    Observable<List<CategoryModel>> saveCategories(List<CategoryModel> categories);
}
