/*
 * Describes one row of the library category list, built either from a fixed row kind with its
 * position and item count or from a domain CategoryModel; whichever constructor is used, the
 * fields it does not set keep their Java defaults.
 */
package com.ixtefen.android.ocha.presentation.view.library.data;

import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;

public class CategoryData {
    public enum CategoryType{
        DISCOUNTS,
        SURCHARGES,
        ALL_ITEMS,
    }

    public int position;
    public int count;
    public CategoryModel domainCategory;
    public CategoryType categoryType;

    public CategoryData(int position, int count, CategoryType categoryType) {
        this.position = position;
        this.count = count;
        this.categoryType = categoryType;
    }

    public CategoryData(CategoryModel domainCategory) {
        this.domainCategory = domainCategory;
    }
}
