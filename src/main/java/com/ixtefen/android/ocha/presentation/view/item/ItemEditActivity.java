/*
 * Lets a manager create, edit or delete a menu item by filling one in-memory MenuItem2 from the
 * form and from sub-screens, then handing it to the presenter. initViews sets up the price list
 * and action bar, seeds a preset category, and asks the presenter for the inventory setting, the
 * printers and, for an existing id, the item. The presenter answers through the ItemView
 * callbacks, such as showData, showPrinters and showIngredients. Each sub-screen starts for a
 * result under its own request code, and the on...Selected handlers copy its answer into fields or
 * into the item. The printer, modifier choices and tile are folded into the item only in saveItem,
 * and a delete is sent as a save of the disabled item.
 */
package com.ixtefen.android.ocha.presentation.view.item;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ImageDataAction;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemStockType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemOption2;
import com.ixtefen.android.ocha.domain.interactor.item.model.ItemPrice;
import com.ixtefen.android.ocha.domain.interactor.item.model.MenuItem2;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ItemModifierSet;
import com.ixtefen.android.ocha.domain.interactor.modifierset.sync.ModifierSummary;
import com.ixtefen.android.ocha.domain.interactor.printing.model.ItemPrinter;
import com.ixtefen.android.ocha.domain.interactor.printing.model.Printer;
import com.ixtefen.android.ocha.domain.interactor.sync.SyncActionPayload;
import com.ixtefen.android.ocha.framework.utils.ServerConfig;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.category.ManagerCategorySelectorActivity_;
import com.ixtefen.android.ocha.presentation.view.inventory.edit.UnitSelectActivity_;
import com.ixtefen.android.ocha.presentation.view.item.inventory.ItemManageRecipeActivity_;
import com.ixtefen.android.ocha.presentation.view.item.inventory.ManagerItemTrackInventoryActivity_;
import com.ixtefen.android.ocha.presentation.view.item.modifier.ModifierManagerActivity_;
import com.ixtefen.android.ocha.presentation.widget.OcListPickerActivity_;
import com.ochapos.manager.th.R;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/**
 * Item editor: name, category, tile, prices, printer, modifiers, unit, weight and the stock
 * recipe. EditItemActivity_ binds the views and extras; ItemPresenter loads and saves the item.
 */
public class ItemEditActivity extends BaseActivity implements ItemView {
    /**
     * Type tokens keep the list element type that erasure drops, so Gson can write these lists
     * into sub-screen extras and read the returned JSON; each list is written and read with the
     * same token.
     */
    public static final Type ingredientListType = new TypeToken<List<IngredientConsumption>>() {
    }.getType();
    public static final Type priceListType = new TypeToken<List<ItemPrice>>() {
    }.getType();
    public static final Type trackedIngredientListType = new TypeToken<List<ItemIngredient>>() {
    }.getType();

    /**
     * Extras filled in before initViews runs: an empty itemId means a new item, and a non-empty
     * categoryId with its categoryName preselects that category.
     */
    String itemId;
    boolean isSecondary;
    String categoryId;
    String categoryName;
    boolean isAddFromLibraryPanel;

    /**
     * Views bound by the generated subclass; initViews uses them at once, so it has to run after
     * they are set.
     */
    OcActionBar actionBar;
    ImageView itemTileImage;
    View itemTileLayout;
    EditText nameEdit;
    TextView categoryText;
    RecyclerView priceRecycler;
    OcTitleContentRowView printerRow;
    RecyclerView inventoryPriceRecycler;
    View inventoryLayout;
    View manageRecipeCheck;
    View recipeDetailButton;
    View trackItemButton;
    RecyclerView modifierRecycler;
    EditText descriptionEdit;
    View deleteButton;
    View loadingSpinner;
    OcTitleSwitchRowView weightSwitchRow;
    OcTitleContentRowView unitRow;

    private final Gson gson = new Gson();
    private ItemPresenter presenter;
    /**
     * Starts blank for a new item; showData swaps in the loaded item, so a save sends back that
     * same object with its client id, options, printer link and modifier links.
     */
    private MenuItem2 item = new MenuItem2();
    private CategoryModel category;
    private List<Printer> printers = new ArrayList<>();
    /**
     * Null until a printer is loaded or picked; while null, saveItem leaves the item's printer
     * link as it is.
     */
    private String printerId;
    private String imagePath;
    /**
     * Tile state comes from showData or the tile editor. tileChanged is set only by an accepted
     * tile edit, and only then does saveItem rebuild the item's image data.
     */
    private int tileColorId;
    private boolean tileChanged;
    /**
     * Ids of the chosen modifier sets: filled from the enabled links in showData, replaced by the
     * picker's answer, and turned into links only when saving.
     */
    private HashSet<String> modifierIds = new HashSet<>();
    private final PriceAdapter priceAdapter = new PriceAdapter();

    void initViews() {
        // The presenter exists before injection so the injector can fill it; with no screen
        // component it runs uninjected.
        presenter = new ItemPresenter(this);
        if (getScreenComponent() != null) {
            getScreenComponent().injectItemView(presenter);
        }
        priceRecycler.setLayoutManager(new LinearLayoutManager(this));
        priceRecycler.setAdapter(priceAdapter);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onAction() {
                saveItem();
            }

            @Override
            public void onNavigate() {
                finish();
            }
        });
        // Only a stored item can be deleted.
        deleteButton.setVisibility(TextUtils.isEmpty(itemId) ? View.GONE : View.VISIBLE);
        // A preset category is a bare model with just an id and a name; showCategory can replace
        // it once the presenter answers.
        if (!TextUtils.isEmpty(categoryId)) {
            category = new CategoryModel();
            category.clientId = categoryId;
            category.name = categoryName;
            categoryText.setText(categoryName);
        }
        presenter.loadInventorySetting();
        presenter.loadPrinters();
        // A new item skips loading; an empty list still gives one zero price row (see setPrices).
        if (!TextUtils.isEmpty(itemId)) {
            presenter.loadItem(itemId);
        } else {
            priceAdapter.setPrices(new ArrayList<ItemPrice>());
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    private void saveItem() {
        // The form is copied into item before the name check, so a rejected save leaves these
        // values in item and the next attempt starts from them.
        item.name = nameEdit.getText().toString().trim();
        item.description = descriptionEdit.getText().toString().trim();
        // With no category chosen, categoryId keeps what it holds, such as the empty string that
        // the None choice writes.
        if (category != null) {
            item.categoryId = category.clientId;
        }
        item.itemType = weightSwitchRow.isChecked() ? ItemType.ITEM_TYPE_WEIGHT.id : ItemType.ITEM_TYPE_NORMAL.id;
        // collectPrices returns the adapter's own list, so the itemId written below also stays on
        // the rows' prices.
        item.prices = priceAdapter.collectPrices();
        for (ItemPrice price : item.prices) {
            price.itemId = item.clientId;
        }
        item.tags = bindModifiers(item.tags);
        if (printerId != null) {
            // the item's kitchen-printer link, sent and stored with the item
            if (item.printingConfig == null) {
                item.printingConfig = new ItemPrinter();
                item.printingConfig.itemId = item.clientId;
            }
            item.printingConfig.printerId = printerId;
            item.printingConfig.active = true;
        }
        // Without an accepted tile edit, the loaded options go out unchanged.
        if (tileChanged) {
            bindTile();
        }
        item.updateDeliveryTypes();
        // An empty name cancels the save: the keyboard is hidden, the name field takes focus, and
        // nothing reaches the presenter.
        if (TextUtils.isEmpty(item.name)) {
            UiUtils.hideKeyboard(nameEdit);
            nameEdit.requestFocus();
            return;
        }
        if (item.ingredientItems != null) {
            // a price without a name (a single price) gives its stock the item's name
            for (ItemIngredient ingredient : item.ingredientItems) {
                if (TextUtils.isEmpty(ingredient.name)) {
                    ingredient.name = item.name;
                }
            }
        }
        // false marks an ordinary save; confirmDeleteItem passes true after clearing enabled.
        presenter.bindItem(item, category, false);
    }

    /**
     * Links for the chosen modifier sets: kept links stay, new ones are added, and links to sets
     * no longer chosen are sent disabled.
     */
    private List<ItemModifierSet> bindModifiers(List<ItemModifierSet> links) {
        // Every existing link is kept and re-flagged, and ids not yet linked get new active links
        // appended in hash-set order. Example: links for sets A and B with modifierIds {A, C} give
        // A enabled and active, B disabled and inactive, and a new link for C tied to this item's
        // client id. Null links count as none.
        List<ItemModifierSet> result = new ArrayList<>();
        HashSet<String> linked = new HashSet<>();
        if (links != null) {
            for (ItemModifierSet link : links) {
                link.enabled = modifierIds.contains(link.modSetClientId);
                link.isActive = link.enabled;
                linked.add(link.modSetClientId);
                result.add(link);
            }
        }
        for (String id : modifierIds) {
            if (!linked.contains(id)) {
                ItemModifierSet link = new ItemModifierSet(id);
                link.itemClientId = item.clientId;
                link.isActive = true;
                result.add(link);
            }
        }
        return result;
    }

    /**
     * The chosen tile: a picked photo is sent for upload (the repository inlines the local file),
     * a colour drops the photo.
     */
    private void bindTile() {
        // Options are created on first use and tied to the item. The colour is always written, and
        // the image data is rebuilt each time: an empty path gives DELETE with an empty path, and
        // a picked file's path gives UPDATE with that path.
        if (item.options == null) {
            item.options = new ItemOption2();
            item.options.itemId = item.clientId;
        }
        item.options.color = tileColorId;
        item.options.imageData = new SyncActionPayload();
        item.options.imageData.action = (TextUtils.isEmpty(imagePath) ? ImageDataAction.DELETE : ImageDataAction.UPDATE).id;
        item.options.imageData.path = imagePath;
    }

    void openTileEditor() {
        // The editor opens on the current photo and colour; its answer returns under request code
        // 1002.
        ManagerEditItemTileActivity_.intent(this).setItemImagePath(imagePath).setItemTileColorId(tileColorId).startForResult(1002);
    }

    void openCategorySelector() {
        // Preselects the chosen category, or, before any is chosen, the item's stored category id.
        ManagerCategorySelectorActivity_.intent(this).categoryId(category != null ? category.clientId : item.categoryId)
                .allowCreateNew(true).startForResult(1001);
    }

    void openModifierManager() {
        ModifierManagerActivity_.intentBuilder(this).withBindings(modifierIds).startForResult(1005);
    }

    void openUnitSelector() {
        UnitSelectActivity_.intentBuilder(this).setUnitCid(item.unitCid).startForResult(1007);
    }

    /**
     * Names are listed in the order of printers, so a row index maps back to the same printer in
     * onActivityResult. selected is that printer's row, or -1 when none matches. Example: printers
     * [P1, P2] with printerId P2 give both names and selected 1.
     */
    void openPrinterSelector() {
        ArrayList<String> names = new ArrayList<>();
        int selected = -1;
        for (Printer printer : printers) {
            if (printer.clientId != null && printer.clientId.equals(printerId)) {
                selected = names.size();
            }
            names.add(printer.name);
        }
        OcListPickerActivity_.intentBuilder(this).title(getString(R.string.oc_label_printer)).options(names)
                .selectedOption(selected).startForResult(1006);
    }

    /** The printer picker answers with the chosen row; onPrinterSelected is handed that printer's id. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs before super so the PRINTER_ID extra is already on the intent when the result is
        // dispatched. The index is read against the current printers list, which is the order the
        // picker was given.
        if (requestCode == 1006 && data != null && data.hasExtra("SELECTED_OPTION")) {
            data.putExtra("PRINTER_ID", printers.get(data.getIntExtra("SELECTED_OPTION", 0)).clientId);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    void openRecipeEditor() {
        // Prices are read from the rows, so unsaved edits reach the recipe editor; a missing
        // recipe is sent as an empty JSON list.
        ItemManageRecipeActivity_.intentBuilder(this).setItemId(item.clientId).setIsSecondary(true)
                .setItemPrice(gson.toJson(priceAdapter.collectPrices(), priceListType))
                .setItemIngredient(gson.toJson(item.ingredients != null ? item.ingredients : new ArrayList<IngredientConsumption>(), ingredientListType)).startForResult(1003);
    }

    /**
     * Only the check and the detail button change; nothing is written to item here.
     */
    void toggleRecipe() {
        manageRecipeCheck.setSelected(!manageRecipeCheck.isSelected());
        recipeDetailButton.setVisibility(manageRecipeCheck.isSelected() ? View.VISIBLE : View.GONE);
    }

    void toggleTrackStock() {
        // Opens the tracking screen with the current prices and tracked stock as JSON; an accepted
        // answer also switches the item to tracked stock.
        ManagerItemTrackInventoryActivity_.intentBuilder(this).setItemId(item.clientId)
                .setItemPrice(gson.toJson(priceAdapter.collectPrices(), priceListType))
                .setItemIngredient(gson.toJson(item.ingredientItems != null ? item.ingredientItems : new ArrayList<ItemIngredient>(), trackedIngredientListType)).startForResult(1004);
    }

    void confirmDeleteItem() {
        new ConfirmDialogBuilder(this)
                .setInfo(getString(R.string.oc_button_confirm_delete))
                .setYesTextRes(R.string.oc_button_yes)
                .setNoTextRes(R.string.oc_button_cancel)
                .setSmallLayout(true)
                .setYesListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A delete is a save of the disabled item, so the request still carries
                        // the item's data and links.
                        item.enabled = false;
                        presenter.bindItem(item, category, true);
                    }
                })
                .build().show();
    }

    /**
     * The selector's None row clears the item's category; its new-name row makes a category with
     * its own client id, saved with the item.
     */
    void onNewCategorySelected(int resultCode, String cid, String name) {
        if (resultCode == Activity.RESULT_OK) {
            if ("NONE_CLIENT_ID".equals(cid)) {
                category = null;
                // The empty string, not null, is stored, and saveItem leaves it because category
                // is now null.
                item.categoryId = "";
            } else {
                category = new CategoryModel();
                // The new-name placeholder is never used as an id; the model is left without one.
                if (!"NEW_CLIENT_ID".equals(cid)) {
                    category.clientId = cid;
                }
                category.name = name;
            }
            categoryText.setText(name);
        }
    }

    void onTileSelected(int resultCode, String path, int colorId) {
        if (resultCode == Activity.RESULT_OK) {
            imagePath = path;
            tileColorId = colorId;
            tileChanged = true;
            showTile();
        }
    }

    void onRecipeIngredientsSelected(int resultCode, String json) {
        if (resultCode == Activity.RESULT_OK && json != null) {
            // The recipe is replaced whole; a cancelled or empty answer keeps the old one.
            item.ingredients = gson.fromJson(json, ingredientListType);
        }
    }

    void onTrackedIngredientsSelected(int resultCode, String json) {
        if (resultCode == Activity.RESULT_OK && json != null) {
            item.ingredientItems = gson.fromJson(json, trackedIngredientListType);
            item.stockType = ItemStockType.ITEM_TRACK_STOCK.id;
        }
    }

    void onModifiersSelected(int resultCode, HashSet selected) {
        if (resultCode == Activity.RESULT_OK && selected != null) {
            // A copy of the picker's set; its elements are taken as client id strings.
            modifierIds = new HashSet<String>(selected);
        }
    }

    void onPrinterSelected(int resultCode, String selectedPrinterId) {
        if (resultCode == Activity.RESULT_OK) {
            printerId = selectedPrinterId;
            showPrinterName();
        }
    }

    void onUnitSelected(int resultCode, String unitCid, String unitName, long usage, long version) {
        if (resultCode == Activity.RESULT_OK) {
            item.unitCid = unitCid;
            unitRow.setContent(unitName);
        }
    }

    private void showTile() {
        if (!TextUtils.isEmpty(imagePath)) {
            // A value starting with http or / is a full URL or a local file, such as a freshly
            // cropped photo, and loads as is. Anything else is a server-relative path, so
            // "abc.jpg" loads from the GFS server address followed by "abc.jpg".
            String url = imagePath.startsWith("http") || imagePath.startsWith("/") ? imagePath : ServerConfig.getGfsServer() + imagePath;
            Glide.with(this).load(url).centerCrop().into(itemTileImage);
        } else {
            // With no photo, the tile shows only its colour.
            itemTileImage.setImageDrawable(null);
            itemTileImage.setBackgroundColor(UiUtils.getTileColor(this, tileColorId));
        }
    }

    private void showPrinterName() {
        // No match leaves the row as it is. showPrinters calls this again, so the name appears
        // whichever of the item or the printer list arrives last.
        for (Printer printer : printers) {
            if (printer.clientId != null && printer.clientId.equals(printerId)) {
                printerRow.setContent(printer.name);
                return;
            }
        }
    }

    @Override
    public void showData(MenuItem2 data) {
        // The loaded item becomes the one that is saved; its category is not read here.
        item = data;
        nameEdit.setText(data.name);
        descriptionEdit.setText(data.description);
        weightSwitchRow.setChecked(data.isWeighted());
        if (data.options != null) {
            tileColorId = data.options.color;
            imagePath = data.options.imageData != null ? data.options.imageData.path : null;
        }
        showTile();
        priceAdapter.setPrices(data.prices);
        printerId = data.printingConfig != null ? data.printingConfig.printerId : null;
        showPrinterName();
        // Cleared first so a reload keeps no old choices; only enabled links count as chosen.
        modifierIds.clear();
        if (data.tags != null) {
            for (ItemModifierSet link : data.tags) {
                if (link.enabled) {
                    modifierIds.add(link.modSetClientId);
                }
            }
        }
        actionBar.setTitle(data.name);
    }

    @Override
    public void showCategory(CategoryModel category) {
        this.category = category;
        categoryText.setText(category != null ? category.name : null);
    }

    @Override
    public void showVariant(ModifierSummary modifierSets) {
    }

    @Override
    public void showTitle(String savedItemId) {
        // The id goes back on the caller's own intent with RESULT_OK, and the screen closes.
        setResult(Activity.RESULT_OK, getIntent().putExtra("itemId", savedItemId));
        finish();
    }

    @Override
    public void setLoading(boolean flag) {
        loadingSpinner.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

    @Override
    public Context getViewContext() {
        return this;
    }

    @Override
    public boolean isViewFinishing() {
        return isFinishing();
    }

    @Override
    public void showIngredients(List<? extends ItemIngredient> list) {
        // A copy, so saveItem edits its own list and not the one the presenter passed in.
        item.ingredientItems = new ArrayList<ItemIngredient>(list);
    }

    @Override
    public void setInventoryEnabled(boolean enabled) {
        inventoryLayout.setVisibility(enabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showPrinters(List<Printer> printers) {
        // A null list is treated as no printers.
        this.printers = printers != null ? printers : new ArrayList<Printer>();
        showPrinterName();
    }

    /**
     * One editable row per price; the values are read back from the rows when saving.
     */
    private class PriceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        /**
         * prices holds the data and rows holds the view last bound at each position; collectPrices
         * pairs them by index.
         */
        private final List<ItemPrice> prices = new ArrayList<>();
        private final List<PriceRowView> rows = new ArrayList<>();

        void setPrices(List<ItemPrice> list) {
            prices.clear();
            if (list != null) {
                prices.addAll(list);
            }
            // At least one row is always shown; an empty or null list gives one unnamed price of
            // zero.
            if (prices.isEmpty()) {
                ItemPrice price = new ItemPrice();
                price.price = BigDecimal.ZERO;
                prices.add(price);
            }
            // Old row views are dropped because every position is bound again after the change.
            rows.clear();
            notifyDataSetChanged();
        }

        List<ItemPrice> collectPrices() {
            // Only positions with a bound row are read, up to the shorter list; the others keep
            // their stored values. The returned list is the adapter's own, not a copy.
            for (int i = 0; i < rows.size() && i < prices.size(); i++) {
                prices.get(i).name = rows.get(i).getPriceName();
                prices.get(i).price = rows.get(i).getPrice();
            }
            return prices;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Built in code rather than inflated, so onFinishInflate is called by hand.
            ItemPriceRow_ row = new ItemPriceRow_(parent.getContext(), null);
            row.onFinishInflate();
            return new RecyclerView.ViewHolder(row) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            PriceRowView row = (PriceRowView) holder.itemView;
            ItemPrice price = prices.get(position);
            row.setPriceName(price.name);
            row.setPrice(price.price);
            // rows is padded up to position with this row, then the slot is set. Example: with
            // rows empty, binding position 2 adds the row three times and sets index 2; slots 0
            // and 1 get their own rows when those positions bind.
            while (rows.size() <= position) {
                rows.add(row);
            }
            rows.set(position, row);
        }

        @Override
        public int getItemCount() {
            return prices.size();
        }
    }
}
