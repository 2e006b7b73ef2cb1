/*
 * View contract for the edit screen: BaseView's data callback plus close, which the presenter
 * calls after a successful save.
 */
package com.ixtefen.android.ocha.presentation.view.category;

import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.presentation.view.base.BaseView;

import java.util.List;

public interface CategoryEditView extends BaseView<List<CategoryModel>> {

    void close();

}
