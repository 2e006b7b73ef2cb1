/*
 * Shows a list of items the user can select one at a time or all at once, keeping two id sets in
 * step with each row's own selected flag. Content comes either from menu items, sorted by name and
 * limited to enabled ones, or from ready-made grid items. Both paths reset the selection, fill the
 * adapter and switch between the list and an empty-state panel. Changes are reported to an
 * optional listener. The views and adapter are assigned by LibraryDetailViewWrapper, which then
 * calls setupList.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.domain.interactor.grid.model.GridItem;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.presentation.view.library.adapter.DetailItemAdapter;
import com.ixtefen.android.ocha.presentation.widget.BaseItemAdapter;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LibraryDetailView2 extends RelativeLayout {

    /**
     * Assigned from outside this class and used below without null checks.
     */
    RecyclerView recyclerView;
    View emptyView;
    ImageView emptyImage;
    TextView emptyTitle;
    TextView emptyDesc;
    DetailItemAdapter adapter;

    /**
     * Optional; each notification is skipped while it is null.
     */
    public OnItemSelectedChangeListener listener;

    /**
     * Category of the current content, set by both fill methods and only read back through
     * getCategoryId.
     */
    private String categoryId = "";
    /**
     * Client ids currently selected. A toggle moves an id from this set to deselectedIds or back,
     * so the two sets stay disjoint.
     */
    private final HashSet<String> selectedIds = new HashSet<>();
    private final HashSet<String> deselectedIds = new HashSet<>();
    /**
     * Whether the empty-state panel also shows its description line.
     */
    private boolean showEmptyDesc = true;

    public LibraryDetailView2(Context context) {
        super(context);
    }

    void setupList() {
        if (listener != null) {
            // Reports the list as empty until content is loaded.
            listener.onEmptyStateChanged(true);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object object, int position) {
                toggleItem((GridItem) object, position);
            }

            private void toggleItem(GridItem item, int position) {
                // Rows without an id or a product are ignored, so clicking one neither flips it
                // nor notifies the listener.
                if (item == null || item.getClientId() == null || item.getProduct() == null) {
                    return;
                }
                LibraryDetailView2.this.toggleItem(item, position);
                if (listener != null) {
                    listener.onItemToggled(item);
                    listener.onAllSelectedChanged(isAllSelected());
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * Empties the list and both id sets and hides the empty panel, without notifying the listener.
     */
    public void clearItems() {
        adapter.clearItems();
        emptyView.setVisibility(View.GONE);
        resetSelection(null);
    }

    public void setEditMode(boolean enabled) {
        adapter.enabled = enabled;
    }

    public String getCategoryId() {
        return categoryId;
    }

    /**
     * Toggles only rows not yet selected, so rows already selected keep their state; the listener
     * gets one batch update at the end instead of one onItemToggled per row.
     */
    public void selectAll() {
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            GridItem item = (GridItem) adapter.getItem(i);
            if (item == null || item.getSelected()) {
                continue;
            }
            toggleItem(item, i);
        }
        if (listener != null) {
            listener.onItemsChanged(adapter.getItems());
            listener.onAllSelectedChanged(isAllSelected());
        }
    }

    private boolean isAllSelected() {
        // An empty selection never counts as "all". Example: 3 shown items whose ids are all
        // selected gives true; 0 items gives false.
        List<GridItem> items = adapter.getItems();
        if (selectedIds.isEmpty() || items == null || items.isEmpty()) {
            return false;
        }
        for (GridItem item : items) {
            if (item == null || !selectedIds.contains(item.getClientId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Mirror of selectAll: it toggles only selected rows and then notifies once.
     */
    public void deselectAll() {
        int count = adapter.getItemCount();
        for (int i = 0; i < count; i++) {
            GridItem item = (GridItem) adapter.getItem(i);
            if (item == null || !item.getSelected()) {
                continue;
            }
            toggleItem(item, i);
        }
        if (listener != null) {
            listener.onItemsChanged(adapter.getItems());
            listener.onAllSelectedChanged(isAllSelected());
        }
    }

    /**
     * A null list is ignored and leaves the current content and selection as they are. Otherwise
     * the given ids become the selection before the rows are built, so each row's flag comes from
     * them.
     */
    public void setCategoryItems(final String categoryId, List<MenuItem2> itemList, Collection<String> selectedClientIds) {
        if (itemList == null) return;

        resetSelection(selectedClientIds);
        this.categoryId = categoryId;

        List<MenuItem2> sortedItemList = new ArrayList<>(itemList);

        // String.compareTo orders by character code, so "Tea" sorts before "coffee".
        Collections.sort(sortedItemList, new Comparator<MenuItem2>() {
            @Override
            public int compare(MenuItem2 lhs, MenuItem2 rhs) {
                return lhs.name.compareTo(rhs.name);
            }
        });

        buildItems(sortedItemList);
    }

    /**
     * Here each row's own selected flag is the source of the selection; the ids of flagged rows
     * replace both sets.
     */
    public void setGridItems(final String categoryId, List<GridItem> itemList) {

        Set<String> selectedClientIds = new HashSet<>();
        for (GridItem e : itemList) {
            if (e.getSelected()) {
                selectedClientIds.add(e.getClientId());
            }
        }
        resetSelection(selectedClientIds);

        for (String id : selectedClientIds) {
            if (!selectedIds.contains(id)) {
                deselectedIds.add(id);
            }
        }
        this.categoryId = categoryId;
        adapter.clearItems();
        addItems(itemList);

        updateEmptyState(adapter.getItemCount() == 0);
    }

    private void addItems(List<GridItem> itemList) {
        // An empty list adds nothing and sends no all-selected update.
        if (itemList.size() > 0) {
            adapter.addItems(itemList);
            if (listener != null) {
                listener.onAllSelectedChanged(isAllSelected());
            }
        }
    }

    private void buildItems(List<MenuItem2> items) {
        adapter.clearItems();
        if (items == null) return;
        List<GridItem> gridItemList = new ArrayList<>();
        for (MenuItem2 e : items) {
            // Disabled items get no row, but their ids can still stay in selectedIds.
            if (e.enabled) {
                gridItemList.add(new GridItem(e, selectedIds.contains(e.clientId)));
            }
            // Remember every item that is not selected, enabled or not
            if (!selectedIds.contains(e.clientId)) {
                deselectedIds.add(e.clientId);
            }
        }

        addItems(gridItemList);

        updateEmptyState(adapter.getItemCount() == 0);
    }

    /**
     * An unselected row with id "a" puts "a" into selectedIds and takes it out of deselectedIds;
     * toggling it again moves "a" back. A row without a product or an id only flips its flag. The
     * row is redrawn at position, so position must be the item's adapter index.
     */
    private void toggleItem(GridItem item, int position) {

        final MenuItem2 itemModel = item.getProduct();
        if (itemModel != null && itemModel.clientId != null) {
            if (!item.getSelected()) {
                //Select
                selectedIds.add(itemModel.clientId);
                deselectedIds.remove(itemModel.clientId);
            } else if (selectedIds.remove(itemModel.clientId)) {
                deselectedIds.add(itemModel.clientId);
            }
        }

        item.setSelected(!item.getSelected());

        adapter.notifyItemChanged(position);
    }

    /**
     * A null collection leaves the selection empty.
     */
    private void resetSelection(Collection<String> selectedItemIds) {
        selectedIds.clear();
        deselectedIds.clear();

        if (selectedItemIds != null) {
            selectedIds.addAll(selectedItemIds);
        }
    }

    /**
     * The empty panel is refilled with the no-items image and texts each time, and its description
     * follows showEmptyDesc as it stands at that moment.
     */
    private void updateEmptyState(boolean isEmpty) {
        if (listener != null) {
            listener.onEmptyStateChanged(isEmpty);
        }
        if (isEmpty) {
            emptyImage.setImageResource(R.drawable.oc_ele_blank_ic_item_dish);
            emptyTitle.setText(R.string.oc_title_no_items);
            emptyDesc.setText(R.string.oc_label_empty_items_hint);
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            emptyDesc.setVisibility(showEmptyDesc ? View.VISIBLE : View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    public void setOnItemSelectedChangeListener(OnItemSelectedChangeListener listener) {
        this.listener = listener;
    }

    public void setIsShowEmptyDesc(boolean showEmptyDesc) {
        this.showEmptyDesc = showEmptyDesc;
    }

    /**
     * onItemToggled fires for a single tapped row and onItemsChanged after selectAll or
     * deselectAll. onAllSelectedChanged follows each of these and any added rows, and
     * onEmptyStateChanged fires whenever the empty state is computed.
     */
    public interface OnItemSelectedChangeListener {
        void onItemToggled(GridItem item);

        void onItemsChanged(List<GridItem> items);

        void onAllSelectedChanged(boolean isAllSelected);

        void onEmptyStateChanged(boolean isEmpty);
    }
}
