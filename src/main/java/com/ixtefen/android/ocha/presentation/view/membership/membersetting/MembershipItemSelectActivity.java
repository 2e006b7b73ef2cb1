/*
 * Shows every item of the loaded categories as a checklist under category headers and lets an
 * owner tick items, tick or clear all, and search. The presenter loads categories and search
 * results and calls back showItemsAndRewards or showItems; both end in showRows, which replaces
 * rows and refreshes the list. Ticks live in selectedIds by client id, apart from the rows on
 * screen, so a search keeps earlier choices. The action button returns those ids in the result
 * intent; navigating back finishes without a result.
 */
package com.ixtefen.android.ocha.presentation.view.membership.membersetting;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridItem;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Picks the items that earn and redeem member points, grouped by category, with search and
 * select-all. Returns the picked item client ids as EXTRA_POINT_REWARD_ITEM.
 */
public class MembershipItemSelectActivity extends BaseActivity implements ItemPickerView {

    /** Items selected when the screen opens. */
    ArrayList<MenuItem2> initialItems;
    /** Only owners may change the selection. */
    boolean editMode;

    private OcActionBar actionBar;
    private EditText searchInput;
    private CheckBox selectAllCheck;
    private RecyclerView itemList;

    private MembershipSettingPresenter presenter;
    /**
     * Client ids of the ticked items; a LinkedHashSet drops duplicate ids and keeps the order they
     * were added, which is the order of the returned list.
     */
    private final Set<String> selectedIds = new LinkedHashSet<>();
    /**
     * Every item across all categories plus the extra items, used to decide select-all; filled by
     * showItemsAndRewards.
     */
    private final List<MenuItem2> allItems = new ArrayList<>();
    /** Rows on screen: a CategoryModel is a header, a MenuItem2 an item. */
    private final List<Object> rows = new ArrayList<>();
    /**
     * Full category listing kept apart from rows so that clearing the search can show it again
     * without asking the presenter to reload.
     */
    private final List<Object> categoryRows = new ArrayList<>();

    void setupViews() {
        actionBar = findViewById(R.id.oc_action_bar);
        searchInput = findViewById(R.id.oc_search_input);
        selectAllCheck = findViewById(R.id.oc_select_all_check);
        itemList = findViewById(R.id.oc_item_list);
        // A null list of initial items starts with nothing ticked.
        if (initialItems != null) {
            for (MenuItem2 item : initialItems) {
                selectedIds.add(item.clientId);
            }
        }
        // Without edit mode the action button stays disabled, so no result can be returned.
        actionBar.setActionEnabled(editMode);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onNavigate() {
                finish();
            }

            @Override
            public void onAction() {
                Intent data = new Intent();
                data.putStringArrayListExtra("EXTRA_POINT_REWARD_ITEM", new ArrayList<>(selectedIds));
                setResult(RESULT_OK, data);
                finish();
            }
        });
        itemList.setLayoutManager(new LinearLayoutManager(this));
        itemList.setAdapter(new RowAdapter());
        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String word = s.toString().trim();
                // A blank or whitespace-only query restores the full listing at once; any other
                // text goes to the presenter, whose results arrive through showItems.
                if (word.isEmpty()) {
                    presenter.cancelSearch();
                    showRows(categoryRows);
                } else {
                    presenter.searchWords(word);
                }
            }
        });
        // With no screen component no presenter is created and nothing is loaded, leaving the list
        // empty.
        if (getScreenComponent() == null) {
            return;
        }
        presenter = new MembershipSettingPresenter(this);
        getScreenComponent().injectMembershipSettingView(presenter);
        presenter.loadCategories();
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    void toggleSelectAll() {
        if (!editMode) return;
        // Fewer ticks than items means select all, otherwise clear; for example, 2 of 3 ticked
        // ticks all 3, and a second call clears them.
        if (selectedIds.size() < allItems.size()) {
            for (MenuItem2 item : allItems) {
                selectedIds.add(item.clientId);
            }
        } else {
            selectedIds.clear();
        }
        refresh();
    }

    void clearSearchInput() {
        searchInput.setText("");
    }

    @Override
    public void showItems(List<GridItem> list) {
        // Search results are a flat list of products without headers; grid entries without a
        // product are dropped.
        List<Object> found = new ArrayList<>();
        for (GridItem gridItem : list) {
            if (gridItem.getProduct() != null) {
                found.add(gridItem.getProduct());
            }
        }
        showRows(found);
    }

    @Override
    public void showItemsAndRewards(List<? extends CategoryModel> categories, List<? extends MenuItem2> items) {
        categoryRows.clear();
        allItems.clear();
        for (CategoryModel category : categories) {
            // Categories with no items get no header.
            if (category.items == null || category.items.isEmpty()) continue;
            categoryRows.add(category);
            categoryRows.addAll(category.items);
            allItems.addAll(category.items);
        }
        // Items outside every category, compared with equals, are appended after the last category
        // without a header. For example, category A holding x and y, an empty B and items y and z
        // give rows A, x, y, z and allItems x, y, z.
        if (items != null) {
            for (MenuItem2 item : items) {
                if (!allItems.contains(item)) {
                    categoryRows.add(item);
                    allItems.add(item);
                }
            }
        }
        showRows(categoryRows);
    }

    @Override
    public void showProgress(boolean show) {
        if (show) {
            showLoading2();
        } else {
            hideLoading();
        }
    }

    private void showRows(List<Object> list) {
        rows.clear();
        rows.addAll(list);
        refresh();
    }

    private void refresh() {
        // Select-all shows ticked when there is at least one item and the tick count reaches the
        // item count; with no items it stays clear. Every change rebinds the whole list.
        selectAllCheck.setChecked(!allItems.isEmpty() && selectedIds.size() >= allItems.size());
        itemList.getAdapter().notifyDataSetChanged();
    }

    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            return rows.get(position) instanceof CategoryModel ? 0 : 1;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(viewType == 0
                    ? R.layout.ocha_item_point_reward_category : R.layout.ocha_item_point_reward, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            Object row = rows.get(position);
            if (row instanceof CategoryModel) {
                ((OcTextView) holder.itemView.findViewById(R.id.oc_text_title)).setText(((CategoryModel) row).name);
                return;
            }
            final MenuItem2 item = (MenuItem2) row;
            CheckBox check = holder.itemView.findViewById(R.id.oc_check_item);
            check.setText(item.name);
            // Tick state comes from selectedIds on every bind, so a recycled row never carries
            // another item's tick.
            check.setChecked(selectedIds.contains(item.clientId));
            check.setEnabled(editMode);
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // remove returns false when the id was not ticked, and then it is added, so
                    // the one call toggles the tick.
                    if (!selectedIds.remove(item.clientId)) {
                        selectedIds.add(item.clientId);
                    }
                    refresh();
                }
            });
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
