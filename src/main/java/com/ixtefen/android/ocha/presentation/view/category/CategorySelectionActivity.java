/*
 * Lets the user pick categories from a loaded list and returns the choice to the caller. The list
 * holds an optional None row first, then the loaded categories, then an optional editable row last
 * for a new name. In single mode one row is selected by position; in multi mode selectedCategories
 * holds the chosen models by clientId. The presenter loads data into showData, which rebuilds the
 * adapter rows and restores the selection. The action bar's action runs confirm, which fixes the
 * single-mode id and name, and then returnResult packs the extras and finishes with RESULT_OK.
 */
package com.ixtefen.android.ocha.presentation.view.category;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CategorySelectionActivity extends BaseActivity implements CategorySelectionView {

    //configs
    boolean allowNew = true;

    /**
     * allowNew and allowNone decide whether the adapter adds the editable last row and the None
     * first row, and both are read each time rows are rebuilt. allowNone also drops NONE_CLIENT_ID
     * from the multi-mode preselection.
     */
    boolean allowNone = true;

    //configs
    boolean multiSelect;

    /**
     * Ids preselected in multi mode; single mode ignores them.
     */
    ArrayList<String> selectedIds;

    /**
     * The single-mode selection. It is compared against clientIds to restore the selected row, and
     * confirm overwrites it with the returned id.
     */
    String selectedId;

    //views
    RecyclerView recyclerView;

    OcActionBar actionBar;

    //logic
    private CategorySelectionPresenter presenter;
    private CategorySelectionAdapter adapter;
    /**
     * selectedName is set by confirm; newName tracks the trimmed text of the editable row.
     */
    String selectedName;
    String newName;

    /**
     * Multi-mode selection keyed by clientId. A key counts as selected when its value is non-null;
     * showCategories stores a shared placeholder model for preselected ids that match no loaded
     * category.
     */
    private Map<String, CategoryModel> selectedCategories = new HashMap<>();

    public CategorySelectionActivity() {
    }

    void initViews() {
        // Without a screen component the presenter is neither created nor injected, and no data is
        // loaded.
        if (getScreenComponent() == null) {
            return;
        }
        presenter = new CategorySelectionPresenter(this);
        getScreenComponent().inject(presenter);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // With no item animator, notifyItemChanged redraws a row in place instead of running a
        // change animation.
        recyclerView.setItemAnimator(null);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.oc_line_divider));
        recyclerView.addItemDecoration(itemDecoration);

        // The adapter is built before load, so at first it shows only whichever of the None and
        // new-name rows are enabled.
        adapter = new CategorySelectionAdapter(this);
        recyclerView.setAdapter(adapter);

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onNavigate() {
                finish();
            }

            @Override
            public void onAction() {
                confirm();
            }
        });

        presenter.load();
    }

    private void returnResult() {
        Intent returnIntent = new Intent();
        // Single mode returns the id and name fixed by confirm. Multi mode returns every key of
        // selectedCategories, including placeholder ids and NONE_CLIENT_ID or NEW_CLIENT_ID when
        // they are selected.
        if (!multiSelect) {
            returnIntent.putExtra("CATEGORY_ID", selectedId);
            returnIntent.putExtra("CATEGORY_NAME", selectedName);
        } else {
            ArrayList<String> al = new ArrayList<>(selectedCategories.keySet());
            returnIntent.putExtra("CATEGORY_ID_LIST", al);
            // In multi mode, CATEGORY_NAME is the typed name when the new-name row is selected;
            // otherwise it comes from whichever key the HashMap gives first, which is not
            // guaranteed to be the first one picked.
            if (selectedCategories.containsKey("NEW_CLIENT_ID")) {
                returnIntent.putExtra("CATEGORY_NAME", newName);
            } else if (al.size() > 0) {
                String firstId = al.get(0);
                // NONE_CLIENT_ID may map to the placeholder model, so its label is read from
                // resources instead of from the map.
                if (firstId.equals("NONE_CLIENT_ID")) {
                    returnIntent.putExtra("CATEGORY_NAME", getString(R.string.oc_label_none));
                } else {
                    CategoryModel category = selectedCategories.get(firstId);
                    returnIntent.putExtra("CATEGORY_NAME", category.name);
                }
            }
        }
        // RESULT_OK is set on every path, including single mode with nothing selected.
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    public void confirm() {
        if (!multiSelect) {
            CategoryModel selectedCategory = adapter.getSelectedItem();
            // When no row is selected, the result is NONE_CLIENT_ID with an empty name, the same
            // id the None row carries.
            if (selectedCategory == null) {
                selectedId = "NONE_CLIENT_ID";
                selectedName = "";
            } else {
                selectedId = selectedCategory.clientId;
                // The new-name row's model is not updated while typing, so its name comes from
                // newName.
                if ("NEW_CLIENT_ID".equals(selectedId)) {
                    selectedName = newName;
                } else {
                    selectedName = selectedCategory.name;
                }
            }
        }
        returnResult();
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    public void showCategories(List<CategoryModel> categories) {
        // The multi-mode selection is rebuilt from selectedIds on each load; single mode leaves
        // the map empty and relies on selectedId.
        selectedCategories.clear();
        CategoryModel dummyModel = new CategoryModel();
        if (multiSelect && selectedIds != null) {
            // For example, selectedIds [a, NONE_CLIENT_ID, z] with allowNone false and loaded ids
            // a and b gives {a: model a, z: placeholder}. The None id is dropped, and z stays
            // selected even though no row shows it.
            for (String id : selectedIds) {
                if (!allowNone && id.equals("NONE_CLIENT_ID")) {
                    continue;
                }
                selectedCategories.put(id, dummyModel);
            }

            for (CategoryModel categoryModel : categories) {
                // Only ids that are already preselected get their real model, so unselected
                // categories never enter the map here.
                if (selectedCategories.get(categoryModel.clientId) != null) {
                    selectedCategories.put(categoryModel.clientId, categoryModel);
                }
            }
        }
        adapter.setItems(categories);
    }

    @Override
    public void showData(List<CategoryModel> categories) {
        showCategories(categories);
    }

    /**
     * Adapter over items, which are rebuilt as the None row if enabled, then the loaded
     * categories, then the new-name row if enabled. Row type 2 is the editable last row and type 1
     * is every other row; selectedPosition is the single-mode selection, with -1 meaning none.
     */
    private class CategorySelectionAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<CategoryModel> items = new ArrayList<>();

        private Context context;

        private int selectedPosition = -1;

        public CategorySelectionAdapter(Context context) {
            this.context = context;
            rebuildItems();
            // setItems rebuilds the synthetic rows again and restores selectedPosition from
            // selectedId before any data arrives.
            this.setItems(new ArrayList<CategoryModel>());
        }

        private View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each row carries its adapter position as a tag set during binding.
                int position = (int) v.getTag();
                if (!multiSelect) {
                    // In single mode the action stays disabled when the tapped row's text is
                    // blank, which for the new-name row means nothing has been typed yet. Focus
                    // moves to the tapped view so the edit row can take input.
                    if (position != selectedPosition) {
                        selectPosition(position);
                        TextView textView = (TextView) v;
                        String categoryName = textView.getText().toString().trim();
                        actionBar.setActionEnabled(!TextUtils.isEmpty(categoryName));

                        v.requestFocusFromTouch();
                    }
                } else {
                    // Multi mode toggles the row's clientId in selectedCategories and redraws only
                    // that row.
                    CategoryModel category = items.get(position);
                    if (selectedCategories.get(category.clientId) == null) {
                        selectedCategories.put(category.clientId, category);
                    } else {
                        selectedCategories.remove(category.clientId);
                    }
                    notifyItemChanged(position);
                }
            }
        };

        private TextWatcher nameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The new name is stored even when its row is not selected, but the action is only
                // re-evaluated while the last row is selected.
                newName = s.toString().trim();
                if (selectedPosition == items.size() - 1) {
                    actionBar.setActionEnabled(!TextUtils.isEmpty(newName));
                }
            }
        };

        private void rebuildItems() {
            items.clear();
            // Rebuilding drops the selection; setItems restores it afterwards.
            selectedPosition = -1;

            if (allowNone) {
                CategoryModel noneCategory = new CategoryModel();
                noneCategory.name = context.getString(R.string.oc_label_none);
                noneCategory.clientId = "NONE_CLIENT_ID";
                items.add(0, noneCategory);
            }

            if (allowNew) {
                CategoryModel noneCategory = new CategoryModel();
                noneCategory.clientId = "NEW_CLIENT_ID";
                if ("NEW_CLIENT_ID".equals(selectedId)) {
                    noneCategory.name = newName;
                }
                items.add(noneCategory);
            }
        }

        public void setItems(List<CategoryModel> categories) {
            rebuildItems();
            // Categories go after the None row when it exists, so the new-name row stays last.
            items.addAll(allowNone ? 1 : 0, categories);

            int position = 0;
            // For example, with both synthetic rows, loaded A and B, and selectedId equal to B's
            // clientId, items are [None, A, B, new] and selectedPosition becomes 2. A null
            // selectedId matches nothing and leaves it at -1.
            for (CategoryModel category : items) {
                if (category.clientId.equals(selectedId)) {
                    selectedPosition = position;
                    break;
                }
                position++;
            }

            notifyDataSetChanged();
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            // Listeners are attached once per holder here, not on each bind, so reused holders do
            // not stack text watchers.
            if (viewType == 1) {
                CategoryViewHolder categoryViewHolder =
                        new CategoryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_category_selection, parent, false));
                categoryViewHolder.textView.setOnClickListener(clickListener);
                return categoryViewHolder;
            } else {
                EditViewHolder editViewHolder =
                        new EditViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_edit_category, parent, false));
                editViewHolder.editText.addTextChangedListener(nameWatcher);
                editViewHolder.editText.setOnClickListener(clickListener);
                // Focusing the field directly selects its row through the click path, unless it is
                // already at the selected position.
                editViewHolder.editText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            if (selectedPosition != items.size() - 1) {
                                clickListener.onClick(v);
                            }
                        }
                    }
                });
                return editViewHolder;
            }
        }

        private void bindCategory(CategoryViewHolder holder) {
            // getAdapterPosition is used instead of the bind argument, and it is stored as the tag
            // that the click listener reads.
            int position = holder.getAdapterPosition();
            CategoryModel category = items.get(position);
            holder.textView.setText(category.name);
            // Single mode draws a radio mark at the end of selected rows. Multi mode draws a
            // checkbox at the start, checked when the clientId has a non-null entry.
            if (!multiSelect) {
                if (position == selectedPosition) {
                    holder.textView.setSelected(true);
                    holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ele_radio_button_selected, 0);
                } else {
                    holder.textView.setSelected(false);
                    holder.textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            } else {
                if (selectedCategories.get(category.clientId) != null) {
                    holder.textView.setSelected(true);
                    holder.textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.oc_ele_check_box_selected, 0, 0, 0);
                } else {
                    holder.textView.setSelected(false);
                    holder.textView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.oc_ele_check_box_default, 0, 0, 0);
                }
            }
            holder.textView.setTag(position);
        }

        private void bindEditItem(EditViewHolder holder) {
            int position = holder.getAdapterPosition();
            holder.editText.setTag(position);
            // Setting the text fires nameWatcher, which stores the same trimmed name back into
            // newName.
            holder.editText.setText(newName);
            if (position == selectedPosition) {
                holder.editText.setSelected(true);
                holder.editText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ele_radio_button_selected, 0, 0, 0);
            } else {
                holder.editText.setSelected(false);
                holder.editText.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ele_radio_button_default, 0, 0, 0);
                // An unselected edit row gives up focus, so the cursor leaves it when another row
                // is picked.
                holder.editText.clearFocus();
            }
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            if (getItemViewType(position) == 1) {
                bindCategory((CategoryViewHolder) holder);
            } else {
                bindEditItem((EditViewHolder) holder);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // Only the last row is editable, and only when allowNew is set; onCreateViewHolder
            // treats every type other than 1 as the edit row.
            if (allowNew && position == items.size() - 1) {
                return 2;
            }
            return 1;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        private void selectPosition(int position) {
            int previous = selectedPosition;
            selectedPosition = position;
            // Both the old and the new row are redrawn so the radio mark moves; previous is -1 on
            // the first selection.
            notifyItemChanged(previous);
            notifyItemChanged(selectedPosition);
        }

        public CategoryModel getSelectedItem() {
            // A -1 or out-of-range position yields null, which confirm treats as None.
            if (selectedPosition != -1 && selectedPosition < items.size()) {
                return items.get(selectedPosition);
            }
            return null;
        }

    }


    /**
     * Holder for a plain row; its title TextView is the click target and carries the position tag.
     */
    private static class CategoryViewHolder extends RecyclerView.ViewHolder {

        TextView textView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            textView = (TextView) itemView.findViewById(R.id.oc_text_title);
        }

    }

    /**
     * Holder for the new-name row; its EditText is the label, the input and the click target.
     */
    private static class EditViewHolder extends RecyclerView.ViewHolder {

        EditText editText;

        public EditViewHolder(View itemView) {
            super(itemView);
            editText = (EditText) itemView.findViewById(R.id.oc_edit_title);
        }

    }
}
