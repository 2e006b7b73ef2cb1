/*
 * Selection screen contract; it adds nothing to BaseView, whose showData receives the loaded
 * category list.
 */
package com.ixtefen.android.ocha.presentation.view.category;

import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

public interface CategorySelectionView extends BaseView<List<CategoryModel>> {

}
