/*
 * Contract for a view that receives categories through BaseView and is also given grid items and a
 * loading state to show.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridItem;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

public interface LibraryListView extends BaseView<List<CategoryModel>> {
    void showItems(List<GridItem> items);

    void setLoading(boolean loading);
}
