/*
 * Lists ingredients split across two tabs. setupViews picks the title, tracking page and load call
 * from listType. The presenter answers through showIngredients, which puts each ingredient into
 * trackedIngredients (empty itemCid) or untrackedIngredients. updateView decides which tabs to
 * show. Each tab switch and each search goes through filterIngredients, which narrows the current
 * tab's map and hands it to the adapter. Search runs 500 ms after typing stops, but the clear
 * button updates on every keystroke, and the edit permission decides whether rows open the editor
 * and show the amount buttons.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.list;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.ingredient.StockStatus;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;
import com.ixtefen.android.ocha.domain.interactor.permission.PermissionChecker;
import com.ixtefen.android.ocha.domain.interactor.permission.UserAction;
import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingPage;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.helper.TextChangeObservable;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.IngredientUnits;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.ManagerEditAmountActivity_;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.ManagerEditIngredientActivity_;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import rx.Subscription;

public class InventoryListActivity extends BaseActivity implements InventoryListView {

    public enum InventoryListType {

        LIST("LIST"),
        DISABLE("DISABLE"),
        LOWSTOCK("LOWSTOCK");

        private final String mId;

        InventoryListType(String id) {
            this.mId = id;
        }

        /**
         * Matches the exact id string; an unknown or null id returns null, and setupViews then
         * skips loading entirely.
         */
        public static InventoryListType fromId(String id) {
            for (InventoryListType v : values()) {
                if (v.getId().equals(id)) {
                    return v;
                }
            }
            return null;
        }

        public String getId() {
            return mId;
        }
    }

    OcActionBar actionBar;

    OcTextView tabPrimary, tabSecondary;

    RecyclerView ingredientList;

    OcTextView emptyTitle, emptyHint;

    LinearLayout emptyContainer;

    View loadingView;

    OcEditText searchInput;

    View clearSearchButton;

    OcTextView addButton;

    /**
     * Must be set before setupViews runs, because its id is read there without a null check.
     */
    InventoryListType listType;

    protected InventoryListPresenter presenter;
    protected IngredientAdapter adapter;

    /**
     * Stays null until setupViews picks a type; createTrackingEvent returns it as it is.
     */
    private TrackingPage listRequest;

    private Subscription subscription;
    /**
     * True while the tab backed by trackedIngredients is selected; filterIngredients and
     * updateEmptyState read it to pick the map and the texts.
     */
    protected boolean showingPrimary = true;
    /**
     * Both maps are keyed by clientId and keep the order the presenter delivered. A repeated
     * clientId replaces the value but keeps the first entry's position.
     */
    protected Map<String, ItemIngredient> trackedIngredients = new LinkedHashMap<>();
    protected Map<String, ItemIngredient> untrackedIngredients = new LinkedHashMap<>();;

    /**
     * Resolved from listType in setupViews; while it is null, updateView does nothing.
     */
    private InventoryListType currentType;

    protected void setupViews() {
        if (getScreenComponent() == null) {
            return;
        }
        presenter = new InventoryListPresenter(this);
        getScreenComponent().inject(presenter);

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onNavigate() {
                onBackPressed();
            }

            @Override
            public void onAction() {

            }
        });

        // Checked again on every tab switch, where the secondary tab hides the button regardless.
        if (PermissionChecker.isAllowed(UserAction.INVENTORY_EDIT_INGREDIENT)) {
            addButton.setVisibility(View.VISIBLE);
        } else {
            addButton.setVisibility(View.GONE);
        }

        ingredientList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.oc_line_divider));
        ingredientList.addItemDecoration(itemDecoration);
        adapter = new IngredientAdapter();
        ingredientList.setAdapter(adapter);
        emptyContainer.setVisibility(View.GONE);

        // Ids are unique per constant, so this lookup returns listType itself.
        currentType = InventoryListType.fromId(listType.getId());
        if (null != currentType) {
            switch (currentType) {
                case LIST:
                    listRequest = new TrackingPage("ocm_my_shop_inventory_list", null, null);
                    actionBar.setTitle(R.string.oc_title_inventory_list);
                    presenter.loadRawIngredients();
                    break;
                case DISABLE:
                    // The disabled list reports the same tracking page as the main list.
                    listRequest = new TrackingPage("ocm_my_shop_inventory_list", null, null);
                    actionBar.setTitle(R.string.oc_title_disabled_inventory);
                    presenter.loadPreparedIngredients();
                    break;
                case LOWSTOCK:
                    listRequest = new TrackingPage("ocm_my_shop_inventory_low_stock", null, null);
                    actionBar.setTitle(R.string.oc_title_low_stock);
                    presenter.loadInventoryItems();
                    break;
            }
        }

        // Filter the list 500 ms after the search text stops changing
        subscription = TextChangeObservable.debouncedTextChanges(searchInput, 500)
                .subscribe(new rx.functions.Action1() {
                    @Override
                    public void call(Object o) {
                        onSearch((String) o);
                    }

                    public void onSearch(String q) {
                        filterIngredients(q);
                    }
                });

        searchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (clearSearchButton != null) {
                    clearSearchButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * Example: the query " MIL " is trimmed and lowercased to "mil", keeping "Milk" and "Soy milk"
     * but not "Tea". A null, empty or whitespace-only query keeps the whole tab. Results keep the
     * source map's order.
     */
    protected void filterIngredients(String query) {
        Map<String, ItemIngredient> sourceList = showingPrimary ? trackedIngredients : untrackedIngredients;
        Map<String, ItemIngredient> filteredIngredients = new LinkedHashMap<>();
        if (TextUtils.isEmpty(query) || query.trim().length() == 0) {
            filteredIngredients.putAll(sourceList);
        } else {
            query = query.trim().toLowerCase();
            for (ItemIngredient o : sourceList.values()) {
                if (o.name.toLowerCase().contains(query)) {
                    filteredIngredients.put(o.clientId, o);
                }
            }
        }
        displayIngredients(filteredIngredients);
    }

    @Override
    public void showIngredients(final List<? extends ItemIngredient> ingredientList) {
        // A null list leaves both maps as they were but still refreshes the view; otherwise both
        // maps are rebuilt from scratch.
        if (ingredientList != null) {
            trackedIngredients.clear();
            untrackedIngredients.clear();
            for (ItemIngredient ingredient : ingredientList) {
                // An empty itemCid puts the ingredient in the primary map; any other value puts it
                // in the secondary map.
                if (StringUtils.isEmpty(ingredient.itemCid)) {
                    trackedIngredients.put(ingredient.clientId, ingredient);
                } else {
                    untrackedIngredients.put(ingredient.clientId, ingredient);
                }
            }
        }
        updateView();
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);

    }

    @Override
    public void hideLoading2() {
        // Hides this screen's own loading view as well as the base class indicator.
        loadingView.setVisibility(View.GONE);
        hideLoading();
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public TrackingPage createTrackingEvent() {
        return listRequest;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the debounced search subscription so it no longer calls filterIngredients once the
        // activity is destroyed.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
    }

    private void updateView() {
        if (currentType != null) {
            // The LIST type, or any type with both maps filled, keeps both tabs and reshows the
            // selected one. Otherwise the tab with the empty map is hidden and the other is
            // selected. If both maps are empty, the untracked check runs first, so the secondary
            // tab is hidden and the primary one is selected.
            if (currentType == InventoryListType.LIST || (!untrackedIngredients.isEmpty() && !trackedIngredients.isEmpty())) {
                if (showingPrimary) {
                    showTrackedTab();
                } else {
                    showUntrackedTab();
                }
            } else {
                if (untrackedIngredients.isEmpty()) {
                    tabSecondary.setVisibility(View.GONE);
                    tabPrimary.setSelected(true);
                    showingPrimary = true;
                } else if (trackedIngredients.isEmpty()) {
                    tabPrimary.setVisibility(View.GONE);
                    tabSecondary.setSelected(true);
                    showingPrimary = false;
                }
                // Refilters with the current search text so the rows match the tab that was just
                // forced.
                filterIngredients(searchInput.getText().toString());
            }
        }
    }

    private void displayIngredients(Map<String, ItemIngredient> filteredIngredients) {
        if (filteredIngredients.isEmpty()) {
            updateEmptyState();
        } else {
            emptyContainer.setVisibility(View.GONE);
        }
        // The adapter is updated even for an empty result, so rows from the previous filter are
        // cleared.
        adapter.setItems(filteredIngredients.values());
    }

    private void updateEmptyState() {
        emptyTitle.setText(showingPrimary ? R.string.oc_title_no_ingredient : R.string.oc_label_no_inventory);
        // With search text present the hint is hidden, since the empty result comes from the
        // filter; with no search text a hint specific to the current tab is shown.
        if (!TextUtils.isEmpty(searchInput.getText().toString())) {
            emptyHint.setVisibility(View.GONE);
        } else {
            emptyHint.setVisibility(View.VISIBLE);
            emptyHint.setText(showingPrimary ? R.string.om_label_no_ingredient_hint : R.string.oc_label_create_track_inventory_hint);
        }
        emptyContainer.setVisibility(View.VISIBLE);
    }

    void showTrackedTab() {
        showingPrimary = true;
        tabPrimary.setSelected(true);
        tabSecondary.setSelected(false);
        filterIngredients(searchInput.getText().toString());
        // Adding is offered only on the primary tab, and only with the edit permission checked in
        // setupViews.
        addButton.setVisibility(PermissionChecker.isAllowed(UserAction.INVENTORY_EDIT_INGREDIENT) ? View.VISIBLE : View.GONE);
    }

    void showUntrackedTab() {
        showingPrimary = false;
        tabPrimary.setSelected(false);
        tabSecondary.setSelected(true);
        filterIngredients(searchInput.getText().toString());
        addButton.setVisibility(View.GONE);
    }

    public void openCreateIngredient() {
        ManagerEditIngredientActivity_.intentBuilder(this).start();
    }

    void clearSearch() {
        searchInput.getText().clear();
    }

    class IngredientAdapter extends RecyclerView.Adapter<IngredientViewHolder> {

        /**
         * Holds the currently filtered rows; setItems replaces them all at once.
         */
        private List<ItemIngredient> ingredients;

        public IngredientAdapter() {
            ingredients = new ArrayList<>();
        }

        void setItems(Collection<ItemIngredient> data) {
            ingredients.clear();
            ingredients.addAll(data);
            notifyDataSetChanged();
        }

        @Override
        public IngredientViewHolder onCreateViewHolder(ViewGroup parent, int type) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_ingredient, parent, false);
            final IngredientViewHolder holder = new IngredientViewHolder(view);
            // The permission is read once per created holder, so the listeners or hidden buttons
            // set here stay with that holder while it is recycled.
            if (PermissionChecker.isAllowed(UserAction.INVENTORY_EDIT_INGREDIENT)) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The position comes from the tag written in onBindViewHolder, so the
                        // click opens the ingredient most recently bound to this row.
                        int position = (int) view.getTag();
                        ItemIngredient selectedIngredient = ingredients.get(position);
                        // A non-empty itemCid is passed to the editor as the isItem flag.
                        ManagerEditIngredientActivity_.intentBuilder(InventoryListActivity.this)
                                .withIngredientId(selectedIngredient.clientId)
                                .withIsItem(!StringUtils.isEmpty(selectedIngredient.itemCid))
                                .start();
                    }
                });

                holder.increaseButton.setVisibility(View.VISIBLE);
                holder.reduceButton.setVisibility(View.VISIBLE);
                holder.reduceButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Uses the holder's adapter position at click time and opens the amount
                        // editor with withAddAmount false for that ingredient.
                        int position = holder.getAdapterPosition();
                        ItemIngredient plainIngredient = ingredients.get(position);
                        if (plainIngredient != null) {
                            ManagerEditAmountActivity_.intentBuilder(InventoryListActivity.this).withAddAmount(false).withIngredientId(plainIngredient.clientId).start();
                        }
                    }
                });

                holder.increaseButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Same as the reduce button, but the amount editor is opened with
                        // withAddAmount true.
                        int position = holder.getAdapterPosition();
                        ItemIngredient plainIngredient = ingredients.get(position);
                        if (plainIngredient != null) {
                            ManagerEditAmountActivity_.intentBuilder(InventoryListActivity.this).withAddAmount(true).withIngredientId(plainIngredient.clientId).start();
                        }
                    }
                });
            } else {
                // INVISIBLE rather than GONE keeps the buttons' space in the row layout.
                holder.increaseButton.setVisibility(View.INVISIBLE);
                holder.reduceButton.setVisibility(View.INVISIBLE);
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(IngredientViewHolder holder, int position) {
            holder.itemView.setTag(position);
            holder.bind(ingredients.get(position));
            // Even rows are highlighted and odd rows are reset to 0, so recycled rows do not keep
            // an old highlight.
            if (position % 2 == 0) {
                holder.itemView.setBackgroundColor(ContextCompat.getColor(holder.itemView.getContext(), R.color.oc_table_highlight));
            } else {
                holder.itemView.setBackgroundColor(0);
            }
        }

        @Override
        public int getItemCount() {
            return ingredients.size();
        }
    }

    private static class IngredientViewHolder extends RecyclerView.ViewHolder {

        TextView nameText, thresholdText, amountText;
        View reduceButton, increaseButton;

        public IngredientViewHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.oc_text_name);
            thresholdText = (TextView) view.findViewById(R.id.oc_text_threshold);
            amountText = (TextView) view.findViewById(R.id.oc_text_amount);
            reduceButton = view.findViewById(R.id.oc_btn_reduce);
            increaseButton = view.findViewById(R.id.oc_btn_add);
        }

        void bind(ItemIngredient ingredient) {
            // When itemCid is empty and the stock unit is set and non-empty after normalizing, the
            // unit goes in brackets; for example name Milk with unit u gives "Milk (u)". Without a
            // unit the text is the name followed by a single space.
            boolean isPrepared = StringUtils.isEmpty(ingredient.itemCid);
            String unit = "";
            if (isPrepared && ingredient.stockUnit != null) {
                String unitName = IngredientUnits.normalizeUnit(ingredient.stockUnit.name);
                if (!StringUtils.isEmpty(unitName)) {
                    unit = String.format("(%s)", unitName);
                }
            }
            nameText.setText(String.format("%s %s", ingredient.name, unit));
            // Threshold and remaining stock use the same plain-number formatter, and the amount
            // turns red for any stock status other than ENOUGH.
            thresholdText.setText(thresholdText.getContext().getString(R.string.oc_label_threshold_x, UiUtils.toPlainString2(ingredient.stock.thresholdLow)));
            amountText.setText(UiUtils.toPlainString2(ingredient.stock.stockRemain));
            if (ingredient.getStockStatus() != StockStatus.ENOUGH) {
                amountText.setTextColor(ContextCompat.getColor(amountText.getContext(), R.color.oc_red));
            } else {
                amountText.setTextColor(ContextCompat.getColor(amountText.getContext(), R.color.oc_text_dark));
            }
        }
    }
}
