/*
 * Adds a group id, a sort order and an enabled flag to a category row. Each constructor forwards
 * to one of the parent's two constructors and sets only its own extras, so groupId and sortOrder
 * stay 0 unless given, and enabled is false after every constructor.
 */
package com.ixtefen.android.ocha.presentation.view.library.data;

import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;

public class CategoryEntryData extends CategoryData{
    public int groupId = 0;
    public int sortOrder = 0;
    public boolean enabled;

    public CategoryEntryData(int position, int count, CategoryType categoryType) {
        super(position, count, categoryType);
        enabled = false;
    }

    public CategoryEntryData(int position, int count, CategoryType categoryType, int sortOrder) {
        super(position, count, categoryType);
        this.sortOrder = sortOrder;
    }

    public CategoryEntryData(CategoryModel domainCategory, int groupId, int sortOrder) {
        super(domainCategory);
        this.groupId = groupId;
        this.sortOrder = sortOrder;
    }
}
