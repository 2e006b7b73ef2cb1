/*
 * Shows discounts, surcharges or menu items in one list, with a placeholder image and text when
 * the list is empty. The host picks the content through showDiscounts, showSurcharges,
 * setCategoryFilter or showGridItems; each sets loadMode and, except for grid items, asks
 * LibraryPresenter to load. The presenter answers through the LibraryView callbacks, which rebuild
 * the adapter. In item mode, scrolling near the end requests the next page, and pages are merged
 * by clientId and sorted by name. The presenter is created when the view is attached, and only if
 * a user component exists. Subclasses must bind the view fields and create the adapter before
 * setupRecyclerView runs.
 */
package com.ixtefen.android.ocha.presentation.view.library;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.grid.model.GridItem;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.itemattribute.model.ItemAttribute;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.view.discount.ManagerEditDiscountActivity_;
import com.ixtefen.android.ocha.presentation.view.item.EditItemActivity_;
import com.ixtefen.android.ocha.presentation.view.library.adapter.CompactItemAdapter;
import com.ixtefen.android.ocha.presentation.widget.BaseItemAdapter;
import com.ixtefen.android.ocha.presentation.view.surcharge.ManagerEditSurchargeActivity_;

import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

public class LibraryDetailLayout extends RelativeLayout implements LibraryView {
    /**
     * Case-sensitive String ordering; an item with a null name would throw during the sort.
     */
    private static Comparator<MenuItem2> NAME_COMPARATOR = new Comparator<MenuItem2>() {
        @Override
        public int compare(MenuItem2 lhs, MenuItem2 rhs) {
            return lhs.name.compareTo(rhs.name);
        }
    };

    RecyclerView recyclerView;

    View emptyView;

    ImageView emptyImage;

    TextView emptyTitle;

    TextView emptyDesc;

    CompactItemAdapter adapter;

    private LibraryPresenter presenter;

    private LinearLayoutManager layoutManager;

    private int firstVisibleItem;
    private int lastVisibleItem;

    /**
     * 0 means discounts or surcharges, 1 means paged menu items, 2 means a fixed grid list; only 1
     * turns on scroll paging.
     */
    private int loadMode;

    private String categoryFilter = "";

    /**
     * Collects items across pages, keyed by clientId, so an item delivered again replaces its old
     * entry instead of being duplicated.
     */
    private HashMap<String, MenuItem2> itemsByClientId = new HashMap<>();
    /**
     * Set when a page is requested and cleared in onItemsLoaded, so only one page request at a
     * time comes from scrolling.
     */
    private boolean loading = false;
    private int prefetchThreshold = 5;

    public LibraryDetailLayout(Context context) {
        super(context);
    }

    void setupRecyclerView() {
        layoutManager = new LinearLayoutManager(getContext());

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getContext(), LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.oc_line_divider));

        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.setScrollBarFadeDuration(0);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (loadMode == 1) {
                    // Despite their names, lastVisibleItem holds the total row count and
                    // firstVisibleItem holds the last visible position. For example, with 40 rows
                    // and position 36 visible, 40 <= 36 + 5, so the next page loads from offset
                    // 40; with position 30 visible, 40 > 35 and nothing loads.
                    lastVisibleItem = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findLastVisibleItemPosition();
                    // request the next page of items once the list is scrolled close to its end
                    if ((!loading) && (firstVisibleItem >= 0) && (lastVisibleItem <= (firstVisibleItem + prefetchThreshold))) {
                        try {
                            loading = true;
                            presenter.loadItems(categoryFilter, lastVisibleItem);
                        } catch (Exception e) {
                            timber.log.Timber.e(e);
                        }
                    }
                }
            }
        });

        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data, int position) {
                // Every row's data is a GridItem; openEditor opens the editor for whichever entity
                // it holds.
                GridItem item = (GridItem) data;
                openEditor(item.getDiscount(), item.getProduct(), item.getOption());
            }
        });
    }

    private void openEditor(Discount discount, MenuItem2 product, ItemAttribute option) {
        // A product takes precedence over a discount, and a discount over a surcharge option; when
        // all three are null, nothing opens.
        if (product != null) {
            EditItemActivity_
                    .intent(getContext())
                    .setItemId(product.clientId)
                    .start();
        } else if (discount != null) {
            ManagerEditDiscountActivity_
                    .intent(getContext())
                    .setDiscountId(discount.clientId)
                    .start();
        } else if (option != null) {
            ManagerEditSurchargeActivity_
                    .createIntentBuilder(getContext())
                    .setSurchargeId(option.clientId)
                    .start();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Without a user component, presenter stays null, which is why onDetachedFromWindow checks
        // it.
        if (OchaManagerApp.getInstance().getUserComponent() == null) {
            return;
        }
        // A view that is attached again reuses its existing presenter instead of injecting a new
        // one.
        if (presenter == null) {
            presenter = new LibraryPresenter(this);
            OchaManagerApp.getInstance().getUserComponent().inject(presenter);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // presenter is null if the view was attached without a user component.
        if (presenter != null) {
            presenter.destroy();
        }
    }

    /**
     * The loadMode here selects the placeholder text and is separate from the field. Values other
     * than 0, 1 and 3 leave the image and text from the previous call in place.
     */
    public void showEmptyState(boolean isEmpty, int loadMode) {
        if (isEmpty) {
            switch (loadMode) {
                case 0:
                    emptyImage.setImageResource(R.drawable.oc_ele_blank_ic_search);
                    emptyTitle.setText(R.string.oc_title_no_discounts);
                    emptyDesc.setText(R.string.oc_label_no_discounts_hint);
                    break;

                case 1:
                    emptyImage.setImageResource(R.drawable.oc_ele_blank_ic_item_dish);
                    emptyTitle.setText(R.string.oc_title_no_items);
                    emptyDesc.setText(R.string.oc_label_empty_items_hint);
                    break;

                case 3:
                    emptyImage.setImageResource(R.drawable.oc_ele_blank_ic_report_history);
                    emptyTitle.setText(R.string.oc_label_no_surcharges);
                    emptyDesc.setText(R.string.oc_label_no_surcharges_hint);
                    break;
            }
            recyclerView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }
    }

    /**
     * Also empties the merged item map, so the next page of items starts from nothing.
     */
    public void clear() {
        adapter.clearItems();
        emptyView.setVisibility(View.GONE);

        itemsByClientId.clear();
        presenter.unsubscribeItems();
    }

    public void showDiscounts() {
        loadMode = 0;
        presenter.unsubscribeAll();
        presenter.loadDiscounts();
    }

    public void showSurcharges() {
        // Uses the same non-paging mode as discounts.
        loadMode = 0;
        presenter.unsubscribeAll();
        presenter.loadSurcharges();
    }

    public void setCategoryFilter(String categoryFilter) {
        loadMode = 1;
        this.categoryFilter = categoryFilter;
        presenter.unsubscribeAll();
        // Loads the first page; later pages are requested by the scroll listener using the current
        // categoryFilter.
        presenter.loadItems(categoryFilter, 0);
    }

    public void showGridItems(List<GridItem> items) {
        loadMode = 2;
        presenter.unsubscribeAll();
        adapter.clearItems();
        adapter.setItems(items);
        // Grid items use the menu-item placeholder text.
        showEmptyState(adapter.getItemCount() == 0, 1);
    }

    public void setSelectionMode(boolean showSelection) {
        adapter.showSelection = showSelection;
        // Redraws only when rows exist, because an empty list has nothing to change.
        if (adapter.getItems() != null && !adapter.getItems().isEmpty()) {
            adapter.notifyDataSetChanged();
        }
    }

    //-------------------------------------------------
    // view callbacks
    //-------------------------------------------------

    @Override
    public void onDiscountsLoaded(List<Discount> discounts) {
        // Disabled discounts are filtered out here, not in the presenter.
        List<GridItem> items = new ArrayList<>();
        for (Discount discount : discounts) {
            if (discount.enabled) {
                items.add(new GridItem(discount, false));
            }
        }

        adapter.clearItems();
        adapter.setItems(items);
        showEmptyState(adapter.getItemCount() == 0, 0);
    }

    @Override
    public void onSurchargesLoaded(List<ItemAttribute> attributes) {
        List<GridItem> items = new ArrayList<>();
        for (ItemAttribute attribute : attributes) {
            if (attribute.enabled) {
                items.add(new GridItem(attribute, false));
            }
        }
        adapter.clearItems();
        adapter.setItems(items);
        showEmptyState(adapter.getItemCount() == 0, 3);
    }

    @Override
    public synchronized void onItemsLoaded(List<MenuItem2> items) {
        adapter.clearItems();
        for (MenuItem2 item : items) {
            // A disabled item also drops any copy kept from an earlier page.
            if (!item.enabled) {
                itemsByClientId.remove(item.clientId);
                continue;
            }
            // An empty filter keeps every enabled item; the continue skips the category
            // comparison.
            if (TextUtils.isEmpty(categoryFilter)) {
                // no filter: keep every item
                itemsByClientId.put(item.clientId, item);
                continue;
            } else if (item.categoryId.equals(categoryFilter)) {
                // matches the category filter
                itemsByClientId.put(item.clientId, item);
            } else {
                // filtered out
                itemsByClientId.remove(item.clientId);
            }
        }

        // show the collected items sorted by name
        if (itemsByClientId.size() > 0) {
            // Sorts a copy of the map's values, so each delivery redraws every collected item in
            // name order, not just the new page.
            List<MenuItem2> all = new ArrayList<>(itemsByClientId.size());
            all.addAll(itemsByClientId.values());
            Collections.sort(all, NAME_COMPARATOR);

            List<GridItem> uiItems = new ArrayList<>();
            for (MenuItem2 item : all) {
                GridItem uiItem = new GridItem(item, false);
                uiItems.add(uiItem);
            }
            // When the map is empty, the adapter stays cleared and the empty state below is shown.
            adapter.setItems(uiItems);
        }

        showEmptyState(adapter.getItemCount() == 0, 1);
        // Clearing the flag here lets the scroll listener request another page.
        loading = false;
    }
}
