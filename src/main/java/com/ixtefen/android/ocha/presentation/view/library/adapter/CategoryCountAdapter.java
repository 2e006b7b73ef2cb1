/*
 * Category list whose entries carry counts. Its constructor hides the discounts and surcharges
 * rows, so only the all-items row comes before the supplied categories. setCategoryEntries
 * rebuilds the list from prepared entries. updateCounts later rewrites each entry's groupId from a
 * map of id sets, and CategoryItemView shows that value as a selection label.
 */
package com.ixtefen.android.ocha.presentation.view.library.adapter;

import com.ixtefen.android.ocha.presentation.view.library.data.CategoryData;
import com.ixtefen.android.ocha.presentation.view.library.data.CategoryEntryData;
import com.ochapos.manager.th.R;

import java.util.HashMap;
import java.util.List;
import java.util.Set;

public class CategoryCountAdapter extends CategoryListAdapter {

    public CategoryCountAdapter() {
        // The flags are hideAllItems, hideDiscounts and hideSurcharges. The superclass constructor
        // already adds an all-items row without a count, and setCategoryEntries replaces that row.
        super(false, true, true);
    }

    private void addCategoriesWithCount(int allItemCount) {
        if (!hideAllItems) {
            items.add(new CategoryEntryData(R.drawable.icon_lib_all_items, R.string.oc_title_all_items, CategoryData.CategoryType.ALL_ITEMS, allItemCount));
        }

        if (!hideDiscounts) {
            items.add(new CategoryEntryData(R.drawable.icon_lib_discounts, R.string.oc_title_discounts, CategoryData.CategoryType.DISCOUNTS));
        }

        if (!hideSurcharges) {
            items.add(new CategoryEntryData(R.drawable.icon_lib_surcharges, R.string.oc_label_surcharges, CategoryData.CategoryType.SURCHARGES));
        }
    }

    public void setCategoryEntries(List<CategoryEntryData> categories, int allItemCount) {
        items.clear();
        addCategoriesWithCount(allItemCount);
        // The caller's entries follow the built-in rows, so the all-items row stays first.
        items.addAll(categories);
        notifyDataSetChanged();
    }

    public void updateCounts(HashMap<String, Set<String>> categoryCounts) {
        for (CategoryData d : items) {

            // Only CategoryEntryData carries groupId, so plain CategoryData rows are left
            // untouched.
            if ( ! (d instanceof CategoryEntryData))
                continue;

            // Built-in rows use fixed keys, and every other row looks up its category clientId. A
            // set of three ids gives groupId 3, while a missing key gives 0, which hides the
            // label.
            if (d.categoryType == CategoryData.CategoryType.DISCOUNTS) {
                Set<String> counts = categoryCounts.get("discounts");
                ((CategoryEntryData)d).groupId = (counts != null) ? counts.size() : 0;
            } else if (d.categoryType == CategoryData.CategoryType.SURCHARGES) {
                Set<String> counts = categoryCounts.get("surcharges");
                ((CategoryEntryData)d).groupId = (counts != null) ? counts.size() : 0;
            } else if (d.categoryType == CategoryData.CategoryType.ALL_ITEMS) {
                Set<String> counts = categoryCounts.get("items");
                ((CategoryEntryData)d).groupId = (counts != null) ? counts.size() : 0;
            } else {
                Set<String> counts = categoryCounts.get(d.domainCategory.clientId);
                ((CategoryEntryData)d).groupId = (counts != null) ? counts.size() : 0;
            }
        }
        notifyDataSetChanged();
    }

}
