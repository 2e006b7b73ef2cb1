/*
 * Fills a list with up to three built-in rows (all items, discounts, surcharges), then adds one
 * row per domain category; a row is dropped when its hide flag is set. The constructor stores the
 * flags and adds the built-in rows at once. setCategories clears the list, rebuilds it the same
 * way and then notifies the list.
 */
package com.ixtefen.android.ocha.presentation.view.library.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.presentation.view.library.data.CategoryData;
import com.ixtefen.android.ocha.presentation.view.library.data.CategoryEntryData;
import com.ixtefen.android.ocha.presentation.view.library.itemview.CategoryItemLayout;
import com.ixtefen.android.ocha.presentation.view.library.itemview.CategoryItemView;
import com.ixtefen.android.ocha.presentation.widget.BaseItemAdapter;
import com.ochapos.manager.th.R;

import java.util.List;

public class CategoryListAdapter extends BaseItemAdapter<CategoryData, CategoryItemView> {

    /**
     * Each true flag removes the matching built-in row, both at construction and on every rebuild.
     */
    protected boolean hideAllItems, hideDiscounts, hideSurcharges;

    /**
     * Hook for subclasses; every view type gets the same category row built by CategoryItemLayout.
     */
    protected CategoryItemView createCategoryView(ViewGroup parent, int type) {
        return CategoryItemLayout.build(parent.getContext());
    }

    @Override
    protected CategoryItemView createItemView(ViewGroup parent, int type) {
        return createCategoryView(parent, type);
    }

    public static CategoryListAdapter createDefault() {
        return new CategoryListAdapter(false, false, false);
    }

    /**
     * Keeps only the all-items row.
     */
    public static CategoryListAdapter createAllItemsOnly() {
        return new CategoryListAdapter(false, true, true);
    }

    public CategoryListAdapter(boolean hideAllItems, boolean hideDiscounts, boolean hideSurcharges) {
        this.hideAllItems = hideAllItems;
        this.hideDiscounts = hideDiscounts;
        this.hideSurcharges = hideSurcharges;
        // Runs from the constructor, so the built-in rows exist even before setCategories is
        // called.
        addDefaultCategories();
    }

    private void addDefaultCategories() {
        if (!hideAllItems) {
            items.add(new CategoryEntryData(R.drawable.icon_lib_all_items, R.string.oc_title_all_items, CategoryData.CategoryType.ALL_ITEMS));
        }

        if (!hideDiscounts) {
            items.add(new CategoryEntryData(R.drawable.icon_lib_discounts, R.string.oc_title_discounts, CategoryData.CategoryType.DISCOUNTS));
        }

        if (!hideSurcharges) {
            items.add(new CategoryEntryData(R.drawable.icon_lib_surcharges, R.string.oc_label_surcharges, CategoryData.CategoryType.SURCHARGES));
        }
    }

    public void setCategories(List<CategoryModel> categories) {
        items.clear();
        // The built-in rows are added again after clear so they stay ahead of the domain
        // categories; an empty list leaves only them.
        addDefaultCategories();
        for (CategoryModel category : categories) {
            items.add(new CategoryData(category));
        }
        notifyDataSetChanged();
    }

}
