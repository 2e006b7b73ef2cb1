/*
 * Declares what a picker screen must display, on top of BaseView2: a flat list of grid items, or
 * categories alongside menu items, plus a progress indicator switched by a boolean.
 */
package com.ixtefen.android.ocha.presentation.view.membership.membersetting;

import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridItem;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

import java.util.List;

public interface ItemPickerView extends BaseView2 {
    void showItems(List<GridItem> list);

    void showItemsAndRewards(List<? extends CategoryModel> list, List<? extends MenuItem2> list2);

    void showProgress(boolean z);
}
