/*
 * One editable category row. bind shows a model's name and sets the delete button's visibility.
 * Edits and deletes write into the model held under the oc_tag_data view tag and report it, with
 * the row's bound position, to a Listener. nameInput and deleteButton are assigned in
 * DeleteCategoryItemView, which also calls watchText once they exist.
 */
package com.ixtefen.android.ocha.presentation.view.category;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.presentation.widget.ItemViewHolder;
import com.ochapos.manager.th.R;

public class CategoryItemView extends RelativeLayout implements ItemViewHolder.ItemBinder<CategoryModel> {

    EditText nameInput;

    View deleteButton;

    /**
     * Holds the position from the last bind, reported with every callback.
     */
    private int position;

    private boolean isLast = false;
    private Listener listener;

    public CategoryItemView(Context context) {
        super(context);
    }

    void watchText() {
        nameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Without a listener the edit is not written to the model. Because bind calls
                // setText, rebinding also passes through here and reports the rebound name.
                if (listener != null) {
                    CategoryModel category = (CategoryModel) getTag(R.id.oc_tag_data);
                    category.name = nameInput.getText().toString().trim();
                    listener.onCategoryChanged(category, position, false);
                    // After the first character is typed, the cursor is placed after it.
                    if (s.length() == 1) {
                        nameInput.setSelection(1);
                    }
                }
            }
        });
    }

    @Override
    public void bind(CategoryModel data, int position) {
        this.position = position;
        nameInput.setText(data.name);
        // isLast must be set before bind to take effect; INVISIBLE, unlike GONE, keeps the
        // button's space in the layout.
        if (isLast) {
            deleteButton.setVisibility(INVISIBLE);
        } else {
            deleteButton.setVisibility(VISIBLE);
        }
    }

    void delete() {
        CategoryModel category = (CategoryModel) getTag(R.id.oc_tag_data);
        // The model is flagged disabled rather than removed, and the listener is told with delete
        // set to true.
        category.enabled = false;
        if (listener != null) {
            listener.onCategoryChanged(category, position, true);
        }
    }

    public void setCategoryListener(Listener listener) {
        this.listener = listener;
    }

    public void setIsLast(boolean isLast) {
        this.isLast = isLast;
    }

    public interface Listener {
        void onCategoryChanged(CategoryModel categoryModel, int position, boolean delete);
    }

}
