/*
 * Lets the user enter an initial stock amount and a low-stock threshold for each price of an item,
 * or for the item itself when it has no prices, and returns the result as JSON. initViews loads
 * savedIngredientsJson into the adapter's map first and usedIngredientsJson into its rows second,
 * because the adapter filters rows by looking them up in that map. Every text edit rebuilds one
 * ItemIngredient in the map, keyed by the price's clientId or by an empty string for the single
 * item row. The action button returns, under the extra ITEM_INGREDIENT, only the entries whose
 * stock remain is above zero.
 */
package com.ixtefen.android.ocha.presentation.view.item.inventory;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.InputFilters;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcSectionView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.IngredientUsageObjectType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientStock;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.item.ItemEditActivity;
import com.google.gson.Gson;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TrackInventoryActivity extends BaseActivity {

    /**
     * Copied into the itemCid of every ItemIngredient the adapter creates, so it must be set
     * before the user starts typing.
     */
    String itemCid;

    /**
     * JSON list of ItemPrice, read with ItemEditActivity.priceListType; each price becomes one
     * row, and empty or null leaves only the single item row.
     */
    String usedIngredientsJson;

    /**
     * JSON list of ItemIngredient, read with ItemEditActivity.trackedIngredientListType; it
     * prefills the rows and decides which prices are hidden.
     */
    String savedIngredientsJson;

    OcActionBar actionBar;

    RecyclerView recyclerView;

    private InventoryAdapter adapter;
    private Gson gson = new Gson();

    void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.oc_line_divider));
        recyclerView.addItemDecoration(itemDecoration);
        adapter = new InventoryAdapter();
        recyclerView.setAdapter(adapter);

        // Saved ingredients must go in before setItems runs, since setItems drops prices whose
        // stored ingredient has a nonzero serverId; swapping these two blocks would show every
        // price.
        if (!StringUtils.isEmpty(savedIngredientsJson)) {
            List<ItemIngredient> savedIngredients = gson.fromJson(savedIngredientsJson, ItemEditActivity.trackedIngredientListType);
            adapter.putIngredients(savedIngredients);
        }
        if (!StringUtils.isEmpty(usedIngredientsJson)) {
            List<ItemPrice> usedIngredients = gson.fromJson(usedIngredientsJson, ItemEditActivity.priceListType);
            adapter.setItems(usedIngredients);
        }

        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onAction() {
                Intent data = new Intent();
                // Serialises only the ingredients with a positive stock remain;
                // ManagerEditModifierActivity_ reads a string under this same key in its
                // onActivityResult.
                data.putExtra("ITEM_INGREDIENT", TrackInventoryActivity.this.gson.toJson(adapter.getChangedIngredients()));
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onNavigate() {
                // Leaving without setResult gives the caller Android's default RESULT_CANCELED and
                // no data.
                finish();
            }
        });
    }

    /**
     * Rows come from items, while typed values live in ingredientByCid, keyed by price clientId,
     * so they survive scrolling and view recycling.
     */
    private class InventoryAdapter extends RecyclerView.Adapter<InventoryViewHolder> {
        private List<ItemPrice> items = new ArrayList<>();
        private Map<String, ItemIngredient> ingredientByCid = new HashMap();
        /**
         * Raised while onBindViewHolder writes field contents. setContent fires the watchers, and
         * without this guard, binding a recycled row would store the new row's amount together
         * with the previous row's threshold for that price.
         */
        boolean updatingText = false;

        @Override
        public InventoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_track_inventory, parent, false);
            final InventoryViewHolder holder = new InventoryViewHolder(view);

            // Watchers are added once per holder, and the row is looked up at event time through
            // getAdapterPosition, so a recycled holder writes to the price it currently shows.
            holder.initialAmountView.addContentWatcher(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override
                public void afterTextChanged(Editable s) {
                    if (updatingText) {
                        return;
                    }
                    String amount = s.toString().trim();
                    ItemPrice item = getItem(holder.getAdapterPosition());
                    // The other field's current text is passed along because updateIngredientStock
                    // rewrites both numbers each time: typing 5 in the amount while the threshold
                    // shows 2 stores remain 5 and low 2.
                    updateIngredientStock(amount, holder.thresholdView.getContent(), item);
                }
            });
            holder.thresholdView.addContentWatcher(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override
                public void afterTextChanged(Editable s) {
                    if (updatingText) {
                        return;
                    }
                    String threshold = s.toString().trim();
                    ItemPrice item = getItem(holder.getAdapterPosition());
                    updateIngredientStock(holder.initialAmountView.getContent(), threshold, item);
                }
            });

            return holder;
        }

        /**
         * Parses both texts, treating empty as zero and prefixing a leading dot with 0, so ".5"
         * becomes 0.5. It then finds or creates the map entry and overwrites its stock remain and
         * low threshold.
         */
        private void updateIngredientStock(String sInitialBalance, String sThreshold, ItemPrice item) {
            BigDecimal initialBalance = BigDecimal.ZERO;
            if (!StringUtils.isEmpty(sInitialBalance)) {
                if (sInitialBalance.startsWith(".")) {
                    sInitialBalance = "0" + sInitialBalance;
                }
                initialBalance = new BigDecimal(sInitialBalance);
            }

            BigDecimal stockThreshold = BigDecimal.ZERO;
            if (!StringUtils.isEmpty(sThreshold)) {
                if (sThreshold.startsWith(".")) {
                    sThreshold = "0" + sThreshold;
                }
                stockThreshold = new BigDecimal(sThreshold);
            }

            // With no prices getItem returns null, so the single row uses the empty-string key and
            // an empty name.
            String key = item == null ? "" : item.clientId;
            ItemIngredient ingredient = ingredientByCid.get(key);
            // A new entry is marked as an active item-price usage, linked to this price and to
            // itemCid.
            if (ingredient == null) {
                ingredient = new ItemIngredient();
                ingredient.objectType = IngredientUsageObjectType.IngredientUsage_ITEM_PRICE.id;
                ingredient.objectCid = key;
                ingredient.itemCid = itemCid;
                ingredient.isActive = true;
                ingredient.name = item == null ? "" : item.name;
            }
            // Saved ingredients may arrive without a stock or a unit, so both are filled in
            // lazily; the stock takes the ingredient's clientId as it stands at this moment.
            if (ingredient.stock == null) {
                ingredient.stock = new IngredientStock();
                ingredient.stock.ingredientCid = ingredient.clientId;
            }
            if (ingredient.stockUnit == null) {
                ingredient.stockUnit = new StockUnit();
                ingredient.stockUnit.name = "";
            }
            ingredient.stock.stockRemain = initialBalance;
            ingredient.stock.thresholdLow = stockThreshold;
            // Putting the entry back adds new entries to the map; an existing entry is the same
            // object and is already updated.
            ingredientByCid.put(key, ingredient);
        }

        @Override
        public void onBindViewHolder(InventoryViewHolder holder, int position) {
            updatingText = true;
            ItemPrice item = getItem(position);
            if (item != null) {
                holder.sectionTitle.setTitle(item.name);
                holder.sectionTitle.setVisibility(View.VISIBLE);
            } else {
                holder.sectionTitle.setVisibility(View.GONE);
            }

            // Uses the same key rule as updateIngredientStock, so the item row finds the
            // empty-string entry.
            ItemIngredient ingredient = ingredientByCid.get(item == null ? "" : item.clientId);
            // A row with no stored ingredient shows empty fields.
            if (ingredient != null && ingredient.stock != null) {
                IngredientStock stock = ingredient.stock;
                holder.initialAmountView.setContent(UiUtils.toPlainString2(stock.stockRemain));
                holder.thresholdView.setContent(UiUtils.toPlainString2(stock.thresholdLow));
            } else {
                holder.initialAmountView.setContent("");
                holder.thresholdView.setContent("");
            }
            // Cleared only after both fields are set, so that later typing by the user reaches the
            // watchers again.
            updatingText = false;
        }

        // Always at least one row; without prices the row stands for the item itself.
        @Override
        public int getItemCount() {
            return Math.max(items.size(), 1);
        }

        // Prices whose ingredient already exists on the server are left out.
        void setItems(List<ItemPrice> items) {
            // Reads ingredientByCid, so putIngredients must be called first. A price whose saved
            // entry has serverId 12 is hidden, while one with serverId 0, or with no entry, is
            // shown.
            this.items.clear();
            for (ItemPrice item : items) {
                ItemIngredient ingredient = ingredientByCid.get(item.clientId);
                if (ingredient == null || ingredient.serverId == 0) {
                    this.items.add(item);
                }
            }
            notifyDataSetChanged();
        }

        /**
         * Returns null when there are no prices, which matches the single fallback row at position
         * 0; otherwise the position must lie within items.
         */
        ItemPrice getItem(int position) {
            return items.isEmpty() ? null : items.get(position);
        }

        /**
         * Keys by objectCid, the same key the rows use; a later ingredient with the same objectCid
         * replaces the earlier one.
         */
        void putIngredients(List<? extends ItemIngredient> ingredients) {
            for (ItemIngredient ingredient : ingredients) {
                ingredientByCid.put(ingredient.objectCid, ingredient);
            }
        }

        /**
         * Keeps only entries that have a stock and a remain above zero. A threshold entered
         * without an amount, or an amount cleared back to 0, is not returned, and the list follows
         * HashMap order, not row order.
         */
        List<ItemIngredient> getChangedIngredients() {
            List<ItemIngredient> allChanged = new ArrayList<>();
            for (ItemIngredient ingredient : ingredientByCid.values()) {
                if (ingredient.stock != null && ingredient.stock.stockRemain.compareTo(BigDecimal.ZERO) > 0) {
                    allChanged.add(ingredient);
                }
            }
            return allChanged;
        }
    }

    /**
     * Holds the row's title and two numeric fields; each field gets a DecimalInputFilter once,
     * when the holder is built.
     */
    private static class InventoryViewHolder extends RecyclerView.ViewHolder {
        OcSectionView sectionTitle;
        OcTitleEditRowView initialAmountView;
        OcTitleEditRowView thresholdView;

        InventoryViewHolder(View view) {
            super(view);
            sectionTitle = (OcSectionView) view.findViewById(R.id.oc_section_title_price);
            initialAmountView = (OcTitleEditRowView) view.findViewById(R.id.oc_edit_initital_amount);
            thresholdView = (OcTitleEditRowView) view.findViewById(R.id.oc_edit_threshold);

            initialAmountView.setInputFilter(new InputFilters.DecimalInputFilter());
            thresholdView.setInputFilter(new InputFilters.DecimalInputFilter());

        }
    }
}
