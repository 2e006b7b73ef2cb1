/*
 * Lets the user set how much of each ingredient one modifier option consumes, using a horizontal
 * tab row of options above a list of ingredients whose amounts are edited inline. The caller
 * passes the item id, the option pairs and, optionally, a saved JSON map. initViews builds both
 * lists, selects the first option and asks the presenter to load ingredients, which come back
 * through showIngredients. All edits live in one map, held by the ingredient adapter, from option
 * key to consumption list; switching tabs only changes which list of that map is read and written.
 * Done returns the map as JSON, while back or navigate cancels.
 */
package com.ixtefen.android.ocha.presentation.view.item.modifier;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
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

import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.IngredientUsageObjectType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemStockType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.ModifierIngredientResult;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.view.activity.PresenterActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.inventory.IngredientUnits;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.ManagerEditIngredientActivity_;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ochapos.manager.th.R;

import org.androidannotations.annotations.AfterViews;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.ViewById;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@EActivity(resName = "ocha_activity_modifier_ingredient")
public class ModifierIngredientActivity extends PresenterActivity<ModifierIngredientPresenter> implements ModifierIngredientView {

    /**
     * Gson needs this generic type to rebuild the map with IngredientConsumption lists, because a
     * plain class literal loses the type arguments under erasure.
     */
    public static final Type ingredientMapType = new TypeToken<HashMap<String, ArrayList<IngredientConsumption>>>() {
    }.getType();

    @Extra
    String itemCid;

    /**
     * Each entry is a pair: index 0 is the option key that groups usages, and index 1 is the label
     * shown on its tab.
     */
    @Extra
    ArrayList<String[]> selectedIngredients;

    /**
     * When this is empty the presenter is asked to reload options; otherwise the JSON is the
     * fallback map in showIngredients.
     */
    @Extra
    String savedIngredientJson;

    @ViewById
    OcActionBar actionBar;

    @ViewById
    RecyclerView categoryList;

    @ViewById
    RecyclerView amountList;

    @ViewById
    OcTextView emptyText;

    @ViewById
    View loadingView10;

    private IngredientUsageAdapter ingredientAdapter;
    private PriceAdapter priceAdapter;

    /**
     * Holds the last map the use case returned; a null map makes showIngredients fall back to the
     * saved JSON.
     */
    private HashMap<String, ArrayList<IngredientConsumption>> ingredientMap;

    private Gson gson = new Gson();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @AfterViews
    void initViews() {
        // Without a screen component the presenter cannot be injected, so setup stops here and
        // nothing is loaded.
        if (getScreenComponent() == null) {
            return;
        }
        presenter = new ModifierIngredientPresenter(this);
        getScreenComponent().inject(presenter);

        // These are the option tabs; the price adapter starts with position 0 selected, which
        // matches the category chosen further down.
        categoryList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        priceAdapter = new PriceAdapter();
        priceAdapter.setPrices(selectedIngredients);
        categoryList.setAdapter(priceAdapter);

        amountList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, LinearLayoutManager.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.oc_line_divider));
        amountList.addItemDecoration(itemDecoration);
        ingredientAdapter = new IngredientUsageAdapter();
        amountList.setAdapter(ingredientAdapter);

        actionBar.setNavIcon(R.drawable.oc_ele_icon_nav_back);
        actionBar.setActionLabel(R.string.oc_button_done);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onAction() {
                Intent data = new Intent();
                // The check counts keys, not usages: a map with one key whose list is empty is
                // still sent as JSON, and only a map with no keys yields "".
                if (ingredientAdapter.getUsagesByCategory() != null && ingredientAdapter.getUsagesByCategory().size() > 0) {
                    data.putExtra("ITEM_INGREDIENT", gson.toJson(ingredientAdapter.getUsagesByCategory()));
                } else {
                    data.putExtra("ITEM_INGREDIENT", "");
                }

                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onNavigate() {
                setResult(RESULT_CANCELED);
                finish();
            }
        });

        // With no option there is nothing to attach usages to, so the screen closes before any
        // load starts.
        if (selectedIngredients == null || selectedIngredients.isEmpty()) {
            categoryList.setVisibility(View.GONE);
            finish();
            return;
        } else {
            categoryList.setVisibility(View.VISIBLE);
            // This must match PriceAdapter's initial selectedPosition of 0 so that the highlighted
            // tab and the edited list agree.
            ingredientAdapter.setCategory(selectedIngredients.get(0)[0]);
        }

        // With no saved JSON the load flag is true; with saved JSON it is false, and the JSON
        // serves as the fallback in showIngredients.
        if (StringUtils.isEmpty(savedIngredientJson)){
            presenter.loadIngredients(itemCid, true);
        }else{
            presenter.loadIngredients(itemCid, false);
        }
    }


    @Override
    public void onBackPressed() {
        setResult(RESULT_CANCELED);
        super.onBackPressed();
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void finish() {
        super.finish();
    }

    public Context getActivityContext() {
        return this;
    }

    @Override
    public void showLoading(boolean show) {
        loadingView10.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Tapping the empty-state item opens the ingredient editor as a secondary screen.
     */
    @Click(resName = "emptyItem")
    public void openIngredientEditor() {
        ManagerEditIngredientActivity_.intentBuilder(getActivityContext()).withIsSecondary(true).start();
    }

    @Override
    public void showIngredients(ModifierIngredientResult result) {
        // Example: a result with a non-null usage map wins even when saved JSON exists. The saved
        // JSON is parsed only when the map is null, and with neither the adapter gets null and
        // clears its usages.
        ingredientMap = result.getIngredientUsages();
        // Determine which map to use: result first, fallback to saved, else null
        HashMap<String, ArrayList<IngredientConsumption>> mapToUse =
                ingredientMap != null
                        ? ingredientMap
                        : (savedIngredientJson != null
                        ? gson.fromJson(savedIngredientJson, ingredientMapType)
                        : null);

        ingredientAdapter.setData(result.getIngredients(), mapToUse);
    }


    /**
     * Horizontal tab row of modifier options; selectedPosition tracks the highlighted tab, and
     * that tab's key drives the ingredient list's category.
     */
    private class PriceAdapter extends RecyclerView.Adapter<PriceViewHolder> {

        private ArrayList<String[]> prices = new ArrayList<>();
        private int selectedPosition = 0;

        /**
         * Copies into its own list, so later changes to the caller's list do not show until this
         * is called again.
         */
        public void setPrices(ArrayList<String[]> prices) {
            this.prices.clear();
            this.prices.addAll(prices);
            notifyDataSetChanged();
        }

        @Override
        public PriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_ingredient_price, parent, false);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag is the position written in onBindViewHolder.
                    int position = (int) v.getTag();
                    if (position != selectedPosition) {
                        int oldSelectedPos = selectedPosition;
                        selectedPosition = position;
                        // Both rows are rebound so the old tab loses its selected state and the
                        // new tab gains it; moving from tab 0 to tab 2, for example, rebinds rows
                        // 0 and 2.
                        notifyItemChanged(oldSelectedPos);
                        notifyItemChanged(selectedPosition);
                        // The ingredient list then shows and edits the tapped option's usages,
                        // while usages entered for other options stay in the map.
                        ingredientAdapter.setCategory(prices.get(position)[0]);
                    }
                }
            });

            return new PriceViewHolder(view);
        }

        @Override
        public void onBindViewHolder(PriceViewHolder holder, int position) {
            holder.nameText.setText(prices.get(position)[1]);
            holder.itemView.setSelected(position == selectedPosition);
            holder.itemView.setTag(position);
        }

        @Override
        public int getItemCount() {
            return prices.size();
        }
    }

    private class PriceViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;

        public PriceViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.oc_text_name);
        }
    }

    /**
     * Lists the ingredients and records their consumption per option key; selectedUsages points at
     * the map's list for currentCategory, or is null while the map has no entry for it.
     */
    private class IngredientUsageAdapter extends RecyclerView.Adapter<IngredientUsageViewHolder> {

        private String currentCategory;
        private ArrayList<ItemIngredient> items = new ArrayList<>();
        private ArrayList<IngredientConsumption> selectedUsages;
        private HashMap<String, ArrayList<IngredientConsumption>> usagesByCategory = new HashMap<>();
        /**
         * True while onBindViewHolder writes amounts, so the text watcher ignores those
         * programmatic edits instead of recording them as user changes.
         */
        private boolean binding;

        public IngredientUsageAdapter() {
        }

        @Override
        public IngredientUsageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.ocha_item_ingredient_recipe, parent, false);
            final IngredientUsageViewHolder holder = new IngredientUsageViewHolder(view);

            // A row tap toggles the ingredient on or off; turning it on keeps any typed amount,
            // and turning it off records zero.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean enabled = !holder.nameText.isSelected();
                    holder.nameText.setSelected(enabled);
                    String amount = holder.amountEdit.getText().toString();
                    BigDecimal amountValue = BigDecimal.ZERO;
                    if (enabled) {
                        if (!StringUtils.isEmpty(amount)) {
                            amountValue = new BigDecimal(amount);
                        }
                    } else {
                        // Clearing the field also fires the text watcher, which records the
                        // ingredient as disabled with zero before the call below does the same.
                        holder.amountEdit.setText("");
                    }
                    // The tag is the bound position; the text watcher uses getAdapterPosition
                    // instead.
                    ItemIngredient ingredient = getItem((int) v.getTag());
                    updateUsage(ingredient, amountValue, enabled);
                }
            });

            holder.amountEdit.addTextChangedListener(new TextWatcher() {

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (binding) {
                        return;
                    }
                    // Any positive amount enables the ingredient and zero disables it; for
                    // example, ".5" becomes "0.5" and enables it, while "0" leaves it off.
                    String amount = s.toString().trim();
                    BigDecimal amountValue = BigDecimal.ZERO;
                    if (!StringUtils.isEmpty(amount)) {
                        if (amount.startsWith(".")) {
                            amount = "0" + amount;
                        }
                        // The listener is detached while the text is rewritten, so this setText
                        // does not call afterTextChanged again; the cursor is then put back at the
                        // end.
                        holder.amountEdit.removeTextChangedListener(this);
                        holder.amountEdit.setText(amount);
                        holder.amountEdit.setSelection(amount.length());
                        holder.amountEdit.addTextChangedListener(this);
                        amountValue = new BigDecimal(amount);
                    }
                    boolean enabled = (amountValue.compareTo(BigDecimal.ZERO) > 0);
                    ((TextView) holder.nameText).setSelected(enabled);
                    ItemIngredient ingredient = getItem(holder.getAdapterPosition());
                    updateUsage(ingredient, amountValue, enabled);
                }
            });

            return holder;
        }

        @Override
        public void onBindViewHolder(IngredientUsageViewHolder holder, int position) {
            ItemIngredient ingredient = getItem(position);
            // The position is stored as the tag so the row click listener can find its ingredient.
            holder.itemView.setTag(position);
            holder.nameText.setText(ingredient.name);
            // Reset first, because recycled views may still show another row's state.
            holder.nameText.setSelected(false);
            if (ingredient.stockUnit != null) {
                holder.unitText.setText(IngredientUnits.normalizeUnit(ingredient.stockUnit.name));
            } else {
                holder.unitText.setText("");
            }

            // Every setText from here until binding is reset must be ignored by the watcher.
            binding = true;
            if (selectedUsages != null) {
                for (IngredientConsumption usage : selectedUsages) {
                    // Only the first enabled usage for this ingredient is shown; a usage kept with
                    // enabled false displays as an empty field.
                    if (ingredient.clientId.equals(usage.ingredientCid) && usage.enabled) {
                        String amountStr = UiUtils.toPlainString2(usage.amountConsume);
                        // A zero amount shows an empty field instead of "0".
                        if ("0".equals(amountStr)) {
                            holder.amountEdit.setText("");
                        } else {
                            holder.amountEdit.setText(amountStr);
                        }
                        holder.nameText.setSelected(usage.enabled);
                        // Cleared before the early return as well, since leaving it set would make
                        // the watcher ignore later typing.
                        binding = false;
                        return;
                    }
                }
            }
            holder.amountEdit.setText("");
            binding = false;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * Replaces both the ingredients and the usage map, and null arguments leave them empty;
         * selectedUsages is re-read from the new map so that edits go into it.
         */
        void setData(List<ItemIngredient> setResult, HashMap<String, ArrayList<IngredientConsumption>> items) {
            this.items.clear();
            if (setResult != null) {
                this.items.addAll(setResult);
            }
            this.usagesByCategory.clear();
            if (items != null) {
                this.usagesByCategory.putAll(items);
            }

            this.selectedUsages = this.usagesByCategory.get(currentCategory);
            notifyDataSetChanged();
        }

        ItemIngredient getItem(int position) {
            return items.get(position);
        }

        /**
         * The key comes from index 0 of an option pair; usages of other options stay in the map
         * untouched.
         */
        void setCategory(String modifier) {
            currentCategory = modifier;
            selectedUsages = usagesByCategory.get(modifier);
            notifyDataSetChanged();
        }

        void updateUsage(ItemIngredient ingredient, BigDecimal amount, boolean enable) {
            // The current option's list is created on first use so that usages land in the shared
            // map.
            if (selectedUsages == null) {
                selectedUsages = new ArrayList<>();
                usagesByCategory.put(currentCategory, selectedUsages);
            }
            // An existing usage for this ingredient, matched by ingredient client id, is updated
            // in place.
            for (IngredientConsumption usage : selectedUsages) {
                if (ingredient.clientId.equals(usage.ingredientCid)) {
                    usage.enabled = enable;
                    usage.amountConsume = amount;
                    // A disabled usage without a server id is dropped entirely, while one with a
                    // server id stays with enabled false; returning right after the removal stops
                    // the loop from iterating the changed list.
                    if (!enable && usage.serverId <= 0) {
                        selectedUsages.remove(usage);
                    }
                    return;
                }
            }
            // New usages are created only when enabling; disabling an ingredient that has no usage
            // leaves the list as it is.
            if (enable) {
                IngredientConsumption usage = new IngredientConsumption();
                usage.objectType = IngredientUsageObjectType.IngredientUsage_MOD_OPT.id;
                usage.objectCid = currentCategory;
                usage.itemCid = itemCid;
                usage.enabled = true;
                usage.ingredientCid = ingredient.clientId;
                usage.stockType = ItemStockType.ITEM_MANAGE_RECIPE.id;
                // A missing stock unit is stored as an empty unit id.
                usage.ingredientUnitCid =  ingredient.stockUnit != null ? ingredient.stockUnit.clientId : "";
                usage.amountConsume = amount;
                selectedUsages.add(usage);
            }
            usagesByCategory.put(currentCategory, selectedUsages);
        }

        /**
         * Returns the live map, so the JSON built on done reflects every edit for every option.
         */
        public HashMap<String, ArrayList<IngredientConsumption>> getUsagesByCategory() {
            return usagesByCategory;
        }
    }

    private class IngredientUsageViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        EditText amountEdit;
        TextView unitText;

        public IngredientUsageViewHolder(View itemView) {
            super(itemView);
            nameText = (TextView) itemView.findViewById(R.id.oc_text_name);
            amountEdit = (EditText) itemView.findViewById(R.id.oc_edit_amount);
            unitText = (TextView) itemView.findViewById(R.id.oc_text_unit);
        }
    }
}
