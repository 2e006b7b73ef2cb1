/*
 * View contract for screens that receive a list of albums to show as categories.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import com.ixtefen.android.ocha.presentation.view.base.BaseView2;

import java.util.List;

public interface ItemCategoryView extends BaseView2 {
    void showCategories(List<AlbumPickerActivity.Album> list);
}
