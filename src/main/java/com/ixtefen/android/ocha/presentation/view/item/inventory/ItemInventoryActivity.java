/*
 * Lets a user choose, for each price of a menu item, which ingredients that price consumes and how
 * much. Recipe usages come from JSON extras or from the presenter's stock lookup.
 * IngredientAdapter groups them by price, and PriceAdapter switches which price's group the
 * ingredient list shows and edits. The view fields must be bound before setupViews runs; it wires
 * both lists and the action bar, then asks the presenter for the stock and the ingredient
 * catalogue. On the action button, a secondary screen returns the collected usages as JSON in its
 * result, while a primary one writes them into the loaded stock and saves it through the
 * presenter.
 */
package com.ixtefen.android.ocha.presentation.view.item.inventory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.InputFilters;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.IngredientUsageObjectType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemStockType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.IngredientUnits;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.ManagerEditIngredientActivity_;
import com.ixtefen.android.ocha.presentation.view.item.ItemEditActivity;
import com.google.gson.Gson;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Edits the ingredient recipe of an item, per item price.
 */
public class ItemInventoryActivity extends BaseActivity implements ItemInventoryView {

    /**
     * Client id of the item. When it is non-empty, setupViews asks the presenter for its stock,
     * and every new usage is tagged with it.
     */
    String itemId;
    /**
     * In secondary mode the screen hands usages back to its caller instead of saving them, keeps
     * the window behind undimmed and slides out when it finishes.
     */
    boolean isSecondary = false;

    /**
     * JSON passed in as extras. When non-empty, these take precedence over the same data in the
     * loaded stock, because showItemStock only fills lists that are still null.
     */
    String itemPriceJson;
    String ingredientJson;


    OcActionBar actionBar;
    RecyclerView priceList;
    RecyclerView ingredientList;
    OcTextView createIngredientButton;
    View emptyView;

    View loadingView;

    private TrackInventoryPresenter presenter;
    private IngredientAdapter ingredientAdapter;
    private PriceAdapter priceAdapter;

    /**
     * Set by showItemStock. submitStock does nothing while it is null, for example before the
     * lookup returns or when no item id was given.
     */
    private MenuItem2 stock;

    /**
     * Null until filled from the extras or, failing that, from the loaded stock. showItemStock
     * uses null to tell whether the extras supplied them.
     */
    private List<ItemPrice> prices;
    private List<IngredientConsumption> ingredients;

    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // isSecondary must already hold its extra value here, so the extras have to be read before
        // this call.
        if (isSecondary) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }



    void setupViews() {
        // Without a screen component nothing is wired and presenter stays null.
        if(super.getScreenComponent()==null){
            return;
        }
        presenter = new TrackInventoryPresenter(this);
        super.getScreenComponent().inject(presenter);

        // Prices sit in a horizontal strip above the vertical ingredient list.
        priceList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        priceAdapter = new PriceAdapter();
        priceList.setAdapter(priceAdapter);


        ingredientList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerDecor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerDecor.setDrawable(ContextCompat.getDrawable(this, R.drawable.oc_line_divider));
        ingredientList.addItemDecoration(dividerDecor);
        ingredientAdapter = new IngredientAdapter();
        ingredientList.setAdapter(ingredientAdapter);


        if (isSecondary) {
            actionBar.setNavIcon(R.drawable.oc_ele_icon_nav_back);
            actionBar.setActionLabel(R.string.oc_button_done);
        } else {
            actionBar.setActionLabel(R.string.oc_button_save);
        }
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onAction() {
                // The secondary result carries the usages of every price, under the same key that
                // ingredientJson is read from, so a caller can pass it straight back in.
                if (isSecondary) {
                    Intent data = new Intent();

                    List<IngredientConsumption> ingredients = ingredientAdapter.collectUsages();
                    data.putExtra("ITEM_INGREDIENT", gson.toJson(ingredients));

                    setResult(Activity.RESULT_OK, data);
                    finish();
                } else {
                    submitStock();
                }
            }

            @Override
            public void onNavigate() {
                ItemInventoryActivity.this.finish();
            }
        });

        // Usages must be grouped before any selectPrice call, because selectPrice looks up its
        // list in that grouping.
        if (!StringUtils.isEmpty(ingredientJson)) {
            ingredients = gson.fromJson(ingredientJson, ItemEditActivity.ingredientListType);
            ingredientAdapter.setIngredientUsages(ingredients);
        }
        if (!StringUtils.isEmpty(itemPriceJson)) {
            prices = gson.fromJson(itemPriceJson, ItemEditActivity.priceListType);
        }

        // The first price is selected to match PriceAdapter's initial selectedIndex of 0, and the
        // strip only appears when there is more than one price. With no prices, usages stored
        // under an empty price id are the ones shown and edited.
        if (prices != null && !prices.isEmpty()) {
            priceAdapter.setPrices(prices);
            priceList.setVisibility(prices.size() > 1 ? View.VISIBLE : View.GONE);
            ingredientAdapter.selectPrice(prices.get(0).clientId);
        } else {
            priceList.setVisibility(View.GONE);
            ingredientAdapter.selectPrice("");
        }


        // loadIngredients runs even without an item id, so a new item still gets the ingredient
        // catalogue.
        if (!StringUtils.isEmpty(itemId)) {
            presenter.searchInventory(itemId);
        }
        presenter.loadIngredients();
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void finish() {
        super.finish();
        // The slide-out animation is set after super.finish so that it replaces the default exit
        // transition.
        if (isSecondary) {
            overridePendingTransition(0, R.anim.oc_slide_out_right);
        }
    }

    @Override
    public void setLoading(boolean loading) {
        loadingView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    public void openCreateIngredient() {
        ManagerEditIngredientActivity_.intentBuilder(getViewContext()).withIsSecondary(true).start();
    }

    @Override
    public void showItemStock(MenuItem2 stock) {
        this.stock = stock;
        if (this.stock == null) {
            return;
        }
        // Only data the extras did not supply is taken from the stock. The current price is
        // selected again because setIngredientUsages rebuilt the grouping, which leaves
        // selectedIngredients pointing at a list that is no longer in it.
        if (ingredients == null) {
            ingredients = stock.ingredients;
            ingredientAdapter.setIngredientUsages(ingredients);
            ingredientAdapter.selectPrice(ingredientAdapter.selectedPriceCid);
        }
        if (prices == null) {
            prices = stock.prices;
            if (prices != null && !prices.isEmpty()) {
                priceAdapter.setPrices(prices);
                priceList.setVisibility(prices.size() > 1 ? View.VISIBLE : View.GONE);
                ingredientAdapter.selectPrice(prices.get(0).clientId);
            } else {
                priceList.setVisibility(View.GONE);
                ingredientAdapter.selectPrice("");
            }
        }
    }

    @Override
    public void close() {
        finish();
    }

    @Override
    public void showIngredients(List<? extends ItemIngredient> ingredients) {
        ingredientAdapter.setIngredientItems(ingredients);

        // The count is taken after setIngredientItems removed item-bound ingredients. With none
        // left, the empty view replaces both lists and the action button is hidden.
        if(ingredientAdapter.getItemCount() == 0){
            emptyView.setVisibility(View.VISIBLE);
            ingredientList.setVisibility(View.GONE);
            priceList.setVisibility(View.GONE);
            actionBar.hideActionButton();
        }else{
            emptyView.setVisibility(View.GONE);
            ingredientList.setVisibility(View.VISIBLE);
            // The price selector shows only when there is more than one price.
            priceList.setVisibility(prices != null && prices.size() > 1?View.VISIBLE:View.GONE);
            actionBar.showActionButton();
        }
    }

    private void submitStock() {
        if (stock == null) {
            return;
        }
        // Usages from every price replace the stock's list, and the stock is marked as
        // recipe-managed before it is saved.
        stock.ingredients = ingredientAdapter.collectUsages();
        stock.stockType = ItemStockType.ITEM_MANAGE_RECIPE.id;
        presenter.saveStock(stock);
    }




    @Override
    public Context getViewContext() {
        return this;
    }

    /**
     * Holds the ingredient catalogue as rows, together with the usages of every price. Edits made
     * in a row update the usage list of the selected price in place.
     */
    private class IngredientAdapter extends RecyclerView.Adapter {

        /**
         * Catalogue rows shown in the list, excluding any ingredient that has an itemCid.
         */
        private List<ItemIngredient> ingredientItems = new ArrayList<>();
        /**
         * Usages keyed by price client id (their objectCid). Once a list has been put here, it is
         * the same object as selectedIngredients while that price is selected.
         */
        private Map<String, List<IngredientConsumption>> ingredientsByPrice = new HashMap<>();

        private String selectedPriceCid;
        /**
         * Usage list of the selected price. It may be null until the first edit.
         */
        private List<IngredientConsumption> selectedIngredients;


        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createIngredientHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindIngredient((IngredientViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return ingredientItems.size();
        }

        void setIngredientItems(Collection<? extends ItemIngredient> ingredientItems) {
            this.ingredientItems.clear();
            if (ingredientItems != null) {
                for (ItemIngredient ingredient : ingredientItems) {
                    // ingredients bound to an item are not offered in the recipe
                    if (StringUtils.isEmpty(ingredient.itemCid)) {
                        this.ingredientItems.add(ingredient);
                    }
                }
            }
            notifyDataSetChanged();
        }

        ItemIngredient getIngredient(int position) {
            return ingredientItems.get(position);
        }

        public IngredientViewHolder createIngredientHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ocha_item_ingredient_recipe, parent, false);
            final IngredientViewHolder holder = new IngredientViewHolder(view);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping a row toggles its highlight.
                    boolean newState = !holder.nameView.isSelected();
                    holder.nameView.setSelected(newState);
                    String txtAmount = holder.amountEdit.getText().toString();
                    BigDecimal amount = BigDecimal.ZERO;
                    // Selecting a row whose field is empty records a usage with amount zero.
                    // collectUsages later drops that usage unless it already has a server id.
                    if (newState) {
                        if (!StringUtils.isEmpty(txtAmount)) {
                            amount = new BigDecimal(txtAmount);
                        }
                    } else {
                        // Clearing the text fires the amount watcher first, which records a zero,
                        // disabled usage; the call below then records the same values again.
                        holder.amountEdit.setText("");
                    }
                    // The position comes from the tag that bindIngredient sets.
                    ItemIngredient ingredient = getIngredient((int) v.getTag());
                    updateIngredient(ingredient, amount, newState);
                }
            });
            holder.amountEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    String txtAmount = editable.toString().trim();
                    BigDecimal amount = BigDecimal.ZERO;
                    if (!StringUtils.isEmpty(txtAmount)) {
                        // Turns an input such as ".5" into "0.5" so the field shows a leading zero
                        // before BigDecimal parses it.
                        if (txtAmount.startsWith(".")) {
                            txtAmount = "0" + txtAmount;
                            // The watcher is detached around setText so that rewriting the text
                            // does not re-enter afterTextChanged.
                            holder.amountEdit.removeTextChangedListener(this);
                            holder.amountEdit.setText(txtAmount);
                            holder.amountEdit.setSelection(txtAmount.length());
                            holder.amountEdit.addTextChangedListener(this);
                        }
                        amount = new BigDecimal(txtAmount);
                    }
                    // Any positive amount highlights the row, and zero or empty text clears it, so
                    // typing keeps the highlight and the usage's enabled flag in step.
                    boolean newState = amount.compareTo(BigDecimal.ZERO) > 0;
                    holder.nameView.setSelected(newState);
                    ItemIngredient ingredient = getIngredient(holder.getAdapterPosition());
                    updateIngredient(ingredient, amount, newState);
                }
            });
            return holder;
        }

        public void bindIngredient(IngredientViewHolder holder, int position) {
            ItemIngredient ingredient = getIngredient(position);
            // Stored for the row click handler to find this ingredient.
            holder.itemView.setTag(position);
            holder.nameView.setText(ingredient.name);
            // Holders are recycled, so the highlight is reset before the saved amount decides it.
            holder.nameView.setSelected(false);
            if (ingredient.stockUnit != null) {
                holder.unitView.setText(IngredientUnits.normalizeUnit(ingredient.stockUnit.name));
            } else {
                holder.unitView.setText("");
            }
            // Setting the amount text below also fires the watcher, which writes the shown amount
            // back through updateIngredient.
            if (selectedIngredients != null) {
                boolean found = false;
                for (IngredientConsumption usage : selectedIngredients) {
                    if (ingredient.clientId.equals(usage.ingredientCid)) {
                        String amount = UiUtils.toPlainString2(usage.amountConsume);
                        // A zero amount shows as an empty, unhighlighted row.
                        if ("0".equals(amount)) {
                            holder.amountEdit.setText("");
                        } else {
                            holder.amountEdit.setText(amount);
                            holder.nameView.setSelected(true);
                        }
                        found = true;
                        break;
                    }
                }
                if (found) return;
            }
            holder.amountEdit.setText("");
        }

        void selectPrice(String priceCid) {
            selectedPriceCid = priceCid;
            // This is null when the price has no usages yet; updateIngredient then creates the
            // list.
            selectedIngredients = ingredientsByPrice.get(priceCid);
            notifyDataSetChanged();
        }

        /**
         * Rebuilds the grouping without notifying the list, so callers follow with selectPrice to
         * refresh selectedIngredients and the rows. Only item-price usages are kept. For example,
         * two usages for price A and one for price B give A mapped to two and B to one, and usages
         * of any other object type are neither shown nor returned by collectUsages.
         */
        void setIngredientUsages(List<IngredientConsumption> ingredients) {
            ingredientsByPrice.clear();
            if (ingredients != null) {
                for (IngredientConsumption usage : ingredients) {
                    if (usage.objectType == IngredientUsageObjectType.IngredientUsage_ITEM_PRICE.id) {
                        List<IngredientConsumption> list = ingredientsByPrice.get(usage.objectCid);
                        if (list == null) {
                            list = new ArrayList<>();
                            ingredientsByPrice.put(usage.objectCid, list);
                        }
                        list.add(usage);
                    }
                }
            }
        }

        /**
         * Matches by ingredient client id within the selected price's list only, so the same
         * ingredient keeps a separate usage per price.
         */
        void updateIngredient(ItemIngredient ingredient, BigDecimal amount, boolean enabled) {
            if (selectedIngredients == null) {
                selectedIngredients = new ArrayList<>();
            }
            boolean found = false;
            for (IngredientConsumption usage : selectedIngredients) {
                if (ingredient.clientId.equals(usage.ingredientCid)) {
                    usage.enabled = enabled;
                    usage.amountConsume = amount;
                    found = true;
                    break;
                }
            }
            // A new usage is created only when enabled, so deselecting a row that has no usage
            // adds nothing.
            if (!found && enabled) {
                IngredientConsumption usage = new IngredientConsumption();
                usage.objectType = IngredientUsageObjectType.IngredientUsage_ITEM_PRICE.id;
                usage.objectCid = selectedPriceCid;
                usage.itemCid = itemId;
                usage.enabled = true;
                usage.ingredientCid = ingredient.clientId;
                usage.stockType = ItemStockType.ITEM_MANAGE_RECIPE.id;
                usage.ingredientUnitCid = ingredient.stockUnit != null ? ingredient.stockUnit.clientId : "";
                usage.amountConsume = amount;
                selectedIngredients.add(usage);
            }
            // Putting the list back registers a newly created list under the current price.
            ingredientsByPrice.put(selectedPriceCid, selectedIngredients);
        }

        // Usages with an amount, plus saved ones that were cleared (sent as disabled)
        List<IngredientConsumption> collectUsages() {
            List<IngredientConsumption> usages = new ArrayList<>();
            Collection<List<IngredientConsumption>> collection = ingredientsByPrice.values();
            for (List<IngredientConsumption> list : collection) {
                for (IngredientConsumption usage : list) {
                    // For example, a saved usage with server id 12 whose amount was cleared goes
                    // out with enabled false, while an unsaved usage left at zero is dropped.
                    if (usage.amountConsume.compareTo(BigDecimal.ZERO) > 0) {
                        if (usage.serverId <= 0 && !usage.enabled) {
                            continue;
                        }
                        usages.add(usage);
                    } else {
                        if (usage.serverId > 0) {
                            usage.enabled = false;
                            usages.add(usage);
                        }
                    }
                }
            }
            return usages;
        }
    }

    private class IngredientViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        EditText amountEdit;
        TextView unitView;

        public IngredientViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.oc_text_name);
            amountEdit = (EditText) itemView.findViewById(R.id.oc_edit_amount);
            unitView = (TextView) itemView.findViewById(R.id.oc_text_unit);
            // Every amount field gets the shared decimal input filter from the moment its holder
            // is created.
            amountEdit.setFilters(new InputFilter[]{new InputFilters.DecimalInputFilter()});
        }
    }

    private class PriceViewHolder extends RecyclerView.ViewHolder {

        private TextView nameView;

        public PriceViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.oc_text_name);
        }

    }

    /**
     * Shows the item's prices and tells the ingredient adapter which price is selected.
     */
    private class PriceAdapter extends RecyclerView.Adapter {

        private List<ItemPrice> prices = new ArrayList<>();
        private int selectedIndex = 0;//default first price selected

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createPriceHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindPrice((PriceViewHolder) holder, position);
        }

        @Override
        public int getItemCount() {
            return prices.size();
        }

        void setPrices(Collection<ItemPrice> prices) {
            this.prices.clear();
            this.prices.addAll(prices);
            notifyDataSetChanged();
        }

        ItemPrice getPrice(int position) {
            return prices.get(position);
        }

        public PriceViewHolder createPriceHolder(ViewGroup parent, int viewType) {
            final View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.ocha_item_ingredient_price, parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = (int) v.getTag();
                    // Only the old and new rows are rebound to move the highlight, and then the
                    // ingredient list switches to that price's usages. Tapping the price that is
                    // already selected does nothing.
                    if (position != selectedIndex) {
                        int lastIndex = selectedIndex;
                        selectedIndex = position;
                        notifyItemChanged(lastIndex);
                        notifyItemChanged(selectedIndex);

                        ItemPrice price = getPrice(position);
                        ingredientAdapter.selectPrice(price.clientId);
                    }
                }
            });
            return new PriceViewHolder(view);
        }

        public void bindPrice(PriceViewHolder holder, int position) {
            ItemPrice price = prices.get(position);
            holder.nameView.setText(price.name);
            holder.itemView.setSelected(position == selectedIndex);
            // The click handler reads this tag back as the row position.
            holder.itemView.setTag(position);
        }

    }


}
