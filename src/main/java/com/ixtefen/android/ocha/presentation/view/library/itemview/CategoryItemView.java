/*
 * Binds one category row. Built-in rows (no domain category) show an icon and a title from
 * resource ids. Domain categories show up to two initials and the name. Every row then gets a
 * selection label derived from groupId and sortOrder.
 */
package com.ixtefen.android.ocha.presentation.view.library.itemview;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.presentation.view.library.data.CategoryData;
import com.ixtefen.android.ocha.presentation.view.library.data.CategoryEntryData;
import com.ixtefen.android.ocha.presentation.widget.ItemViewHolder;
import com.ochapos.manager.th.R;

public class CategoryItemView extends RelativeLayout implements ItemViewHolder.ItemBinder<CategoryData> {

    ImageView icon;

    ImageView arrowImage;

    OcTextView indexText;

    OcTextView titleText;

    OcTextView selectedText;

    public CategoryItemView(Context context) {
        super(context);
    }

    @Override
    public void bind(CategoryData data, int pos) {
        // For built-in rows, position is used as a drawable resource and count as a string
        // resource.
        if (data.domainCategory == null) {
            icon.setImageResource(data.position);
            icon.setVisibility(View.VISIBLE);
            indexText.setVisibility(View.GONE);
            titleText.setText(data.count);
            arrowImage.setVisibility(View.VISIBLE);
            // Enabled state and alpha are reset on every bind so a reused row does not keep
            // earlier values.
            setEnabled(true);
            setAlpha(1);
        } else {
            String categoryName = data.domainCategory.name;
            icon.setVisibility(View.GONE);
            indexText.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(categoryName)) {
                // For example, "coffee" gives "CO" and "x" gives "X". An empty or null name leaves
                // both texts as they were.
                indexText.setText(categoryName.substring(0, Math.min(2, categoryName.length())).toUpperCase());
                titleText.setText(categoryName);
            }
            arrowImage.setVisibility(View.VISIBLE);
            setEnabled(true);
            setAlpha(1);
        }

        updateSelectedText(data);
    }

    private void updateSelectedText(CategoryData data) {
        // A non-entry row, or a groupId of 0 or less, hides the label. If groupId equals sortOrder
        // (e.g. 4 and 4), the all label shows. Otherwise the count shows: groupId 2 with sortOrder
        // 5 gives the selected-count text with 2.
        if (data instanceof CategoryEntryData && ((CategoryEntryData) data).groupId > 0) {
            if (((CategoryEntryData) data).groupId == ((CategoryEntryData) data).sortOrder)
                selectedText.setText(getResources().getString(R.string.oc_label_all));
            else
                selectedText.setText(getResources().getString(R.string.oc_label_selected_count, ((CategoryEntryData) data).groupId));
            selectedText.setVisibility(View.VISIBLE);
        } else
            selectedText.setVisibility(View.GONE);
    }
}
