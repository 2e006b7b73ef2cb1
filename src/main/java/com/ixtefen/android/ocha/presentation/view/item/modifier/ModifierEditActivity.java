/*
 * Edits one modifier set. setupViews treats an empty modifierId as a new set and otherwise loads
 * the existing set through ModifierPresenter, which hands it back in onUpdateRequired. Every text
 * watcher, the switch listener and the option adapter's listener recompute canSave to turn the
 * save action on or off. Ingredient bindings reach the screen from the presenter through
 * showIngredients or from the option editor through handleOptionResult, and setRecipeMode copies
 * the resulting choice into the stock row and modifier.stockType. Before a save or delete,
 * collectInputs copies the adapter's options, the removed server options and both quantity fields
 * into the ModifierSet handed to the presenter.
 */
package com.ixtefen.android.ocha.presentation.view.item.modifier;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.ItemStockType;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.IngredientConsumption;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierOption;
import com.ixtefen.android.ocha.domain.interactor.modifierset.model.ModifierSet;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.framework.utils.NetworkUtil;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.google.gson.Gson;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ModifierEditActivity extends BaseActivity implements ModifierView {
    OcActionBar actionBar;
    /**
     * An empty or null value on entry means a new set; for a new set setupViews replaces it with
     * the set's generated clientId.
     */
    String modifierId;
    /**
     * Only copied into a newly created set; an edited set keeps the sequence it was loaded with.
     */
    int sequence;
    View loadingView;
    OcTitleEditRowView nameRow;
    OcTitleEditRowView minQuantityRow;
    OcTitleEditRowView maxQuantityRow;
    OcTitleSwitchRowView allowMultipleSwitch;

    OcTextView deleteButton;
    OcTextView stockTypeLabel;
    View stockTypeRow;
    RecyclerView optionList;
    private boolean isNewModifier = false;
    private ModifierPresenter presenter;
    private EditPriceAdapter adapter;
    private ModifierSet modifier;
    private EditPriceAdapter.PriceOptionListener optionListener;

    /**
     * JSON of the option-to-ingredient bindings. It stays null until bindings are loaded or
     * returned by the editor, and holds an empty map's JSON once recipe mode has been switched
     * off.
     */
    private String selectedBindingsJson = null;
    private Gson gson = new Gson();
    /**
     * Holds options removed from the list that already have a server id, together with their
     * disabled ingredients, so collectInputs can append them to the saved options. It is only
     * created for an edited set and stays null for a new one.
     */
    private List<ModifierOption> pendingOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Returns early, leaving presenter null, when there is no screen component. Otherwise the
     * presenter has to be created and injected here, before loadModifier is called further down.
     */
    void setupViews() {
        if (getScreenComponent() == null) {
            return;
        }
        this.presenter = new ModifierPresenter(this);
        getScreenComponent().inject(presenter);

        this.actionBar.setActionListener(new OcActionBar.ActionListener() {

            public void onAction() {
                saveModifier();
            }

            public void onNavigate() {
                finish();
            }
        });
        // The new-or-edit decision has to be made before the option listener and the adapter below
        // read isNewModifier.
        this.isNewModifier = StringUtils.isEmpty(this.modifierId);
        // modifier is not yet assigned in either branch, so canSave returns false and the action
        // starts out disabled.
        this.actionBar.setActionEnabled(canSave());
        this.nameRow.addContentWatcher(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                // The name goes straight into the set, which lets canSave check the typed text
                // without reading the row.
                modifier.name = s.toString();
                actionBar.setActionEnabled(canSave());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        this.nameRow.requestFocus();
        this.optionList.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, 1);
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.oc_line_divider));
        this.optionList.addItemDecoration(divider);
        // For an edited set, adding an option re-enables it and removing one disables it. A
        // removed option with serverId above 0 also has its ingredients disabled and is parked in
        // pendingOptions, while a removed option that was never saved is simply dropped. A new set
        // skips all of this.
        this.optionListener = new EditPriceAdapter.PriceOptionListener() {
            @Override
            public void onAdded(ModifierOption option) {
                if (!isNewModifier) {
                    option.enabled = true;
                }
                actionBar.setActionEnabled(canSave());
            }

            @Override
            public void onChanged(ModifierOption option) {
                actionBar.setActionEnabled(canSave());
            }

            @Override
            public void onRemoved(ModifierOption option) {
                if (!isNewModifier) {
                    option.enabled = false;
                    if (option.serverId > 0) {
                        if (option.ingredients != null) {
                            for (IngredientConsumption ingredient : option.ingredients) {
                                ingredient.enabled = false;
                            }
                        }
                        pendingOptions.add(option);
                    }
                }
                actionBar.setActionEnabled(canSave());
            }
        };
        if (!isNewModifier) {
            this.pendingOptions = new ArrayList<>();
            this.actionBar.setTitle(R.string.oc_title_edit_item_modifier_set);
            this.deleteButton.setVisibility(View.VISIBLE);
            this.presenter.loadModifier(this.modifierId);
            // The adapter is keyed by the existing set's id and given false; the new-set branch
            // passes true instead.
            this.adapter = new EditPriceAdapter(this.modifierId, false, optionListener);
        } else {
            this.actionBar.setTitle(R.string.oc_title_add_new_modifier_set);
            this.deleteButton.setVisibility(View.GONE);
            this.allowMultipleSwitch.setChecked(false);
            // A new set starts with an empty name, which keeps save disabled until a name is
            // typed. Its clientId then becomes modifierId so that later calls such as
            // openOptionEditor use one id.
            ModifierSet modifierSet = new ModifierSet("");
            this.modifier = modifierSet;
            modifierSet.sequence = sequence;
            this.adapter = new EditPriceAdapter(this.modifier.clientId, true, optionListener);
            this.modifierId = this.modifier.clientId;
        }

        this.optionList.setAdapter(this.adapter);
        this.allowMultipleSwitch.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                actionBar.setActionEnabled(canSave());
            }
        });
        // Caps the field at two characters, for example values up to 99.
        maxQuantityRow.setMaxInputLength(2);
        maxQuantityRow.addContentWatcher(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                String value = s.toString().trim();
                if (StringUtils.isEmpty(value)) {
                    actionBar.setActionEnabled(canSave());
                    return;
                }
                // A zero or negative value is cleared, so an entry of 0 leaves the field blank and
                // collectInputs later stores 0 for it.
                int intValue = Integer.parseInt(value);
                if (intValue <= 0) {
                    maxQuantityRow.setContent("");
                }
                actionBar.setActionEnabled(canSave());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
        minQuantityRow.setMaxInputLength(2);
        minQuantityRow.addContentWatcher(new TextWatcher() {

            public void afterTextChanged(Editable s) {
                actionBar.setActionEnabled(canSave());
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
        });
    }

    /**
     * Requires a set, an adapter holding at least one option and a name that is not blank after
     * trimming, so a name of three spaces keeps save disabled. Quantities are not checked here;
     * ModifierPresenter.saveModifier validates them.
     */
    private boolean canSave() {

        return this.modifier != null && this.adapter != null && this.adapter.getItems().size() > 0 && this.modifier.name != null && !StringUtils.isEmpty(this.modifier.name.trim());
    }

    @Override
    protected BasePresenter getPresenter() {
        return this.presenter;
    }

    public void showLoading(boolean isLoading) {
        this.loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    /**
     * Deletion goes through a confirmation dialog that can't be cancelled. The yes handler checks
     * connectivity again and gathers the current inputs, so the presenter receives the set as
     * currently edited.
     */
    void confirmDelete() {
        new ConfirmDialogBuilder(this).setInfo(getString(R.string.oc_button_confirm_delete)).setYesTextRes(R.string.oc_button_yes).setNoTextRes(R.string.oc_button_cancel).setSmallLayout(true).setCancelable(false).setYesListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (!NetworkUtil.isConnected()) {
                    Toast.makeText(v.getContext(), R.string.oc_error_network, Toast.LENGTH_SHORT).show();
                    return;
                }
                if (modifier != null) {
                    collectInputs();
                    presenter.deleteModifier(modifier);
                }
            }
        }).build().show();
    }

    /**
     * Blocked unless canSave holds, so the editor always receives at least one option. Each option
     * is passed as a {clientId, name} pair, together with the current bindings JSON, and the
     * editor is started for result with request code 4098.
     */
    void openOptionEditor() {
        if (!canSave()) {
            return;
        }
        List<ModifierOption> items = this.adapter.getItems();
        ArrayList arrayList = new ArrayList();

        for (ModifierOption modifierOption : items) {
            arrayList.add(new String[]{modifierOption.clientId, modifierOption.name});
        }
        ManagerEditOptionIndActivity_.intentBuilder(this).setModSetClientId(this.modifierId).setOptionList(arrayList).setAllOptionBindingString(this.selectedBindingsJson).startForResult(4098);
    }

    /**
     * Acts only while the stock row is selected, so a click can only switch recipe mode off. A new
     * set simply drops every option's ingredient list. An edited set with no bindings yet loads
     * them first, and the work finishes in showIngredients. Otherwise the edited set keeps the
     * loaded ingredients but disables each one.
     */
    void onStockToggleClicked() {
        if (this.modifier != null && this.adapter != null && this.stockTypeRow.isSelected()) {
            if (this.isNewModifier) {
                this.modifier.options = this.adapter.getItems();
                Iterator<ModifierOption> it = this.modifier.options.iterator();
                while (it.hasNext()) {
                    it.next().ingredients = null;
                }
                setRecipeMode(false);
                // The empty map's JSON ("{}") marks the bindings as known but empty, so an edited
                // set's next click doesn't take the load branch.
                this.selectedBindingsJson = this.gson.toJson(new HashMap());
                this.actionBar.setActionEnabled(canSave());
                return;
            }
            if (StringUtils.isEmpty(this.selectedBindingsJson)) {
                this.presenter.loadIngredients(this.modifierId);
                return;
            }
            for (ModifierOption modifierOption : this.adapter.getItems()) {
                if (modifierOption.ingredients != null) {
                    Iterator<IngredientConsumption> it2 = modifierOption.ingredients.iterator();
                    while (it2.hasNext()) {
                        it2.next().enabled = false;
                    }
                }
            }
            this.selectedBindingsJson = this.gson.toJson(new HashMap());
            setRecipeMode(false);
            this.actionBar.setActionEnabled(canSave());
        }
    }

    @Override
    public void onUpdateRequired(ModifierSet modifierSet) {
        if (modifierSet == null) {
            finish();
            return;
        }
        this.modifier = modifierSet;
        this.nameRow.setContent(modifierSet.name);
        this.allowMultipleSwitch.setChecked(modifierSet.allowMultipleQuantity);
        if (modifierSet.maxQuantity > 0) {
            this.maxQuantityRow.setContent(String.valueOf(modifierSet.maxQuantity));
        } else {
            this.maxQuantityRow.setContent("");
        }
        if (modifierSet.minQuantity >= 0) {
            this.minQuantityRow.setContent(String.valueOf(modifierSet.minQuantity));
        }
        if (modifierSet.options != null) {
            this.adapter.setItems(modifierSet.options);
        }
        if (this.modifier.stockType == ItemStockType.ITEM_MANAGE_RECIPE.id) {
            setRecipeMode(true);
        } else {
            setRecipeMode(false);
        }
    }

    @Override
    public void showIngredients(HashMap<String, ArrayList<IngredientConsumption>> ingredientMap) {
        if (ingredientMap == null) {
            UiUtils.showToast(R.string.oc_error_database);
            return;
        }
        // Bindings are set to empty JSON so a later toggle doesn't trigger another load.
        this.selectedBindingsJson = this.gson.toJson(new HashMap());
        for (ModifierOption modifierOption : this.adapter.getItems()) {
            modifierOption.ingredients = ingredientMap.get(modifierOption.clientId);
            if (modifierOption.ingredients != null) {
                for (IngredientConsumption ingredient : modifierOption.ingredients) {
                    ingredient.enabled = false;
                }
            }
        }
        setRecipeMode(false);
        this.actionBar.setActionEnabled(canSave());
    }

    @Override
    public void close() {
        finish();
    }

    /**
     * Does nothing unless the result is RESULT_OK. A non-empty JSON result is parsed into a map
     * keyed by option clientId, and each visible option takes its own entry. Recipe mode ends up
     * on when at least one of those lists has an enabled ingredient: with options A and B, where
     * only B has one, anyEnabled becomes true.
     */
    void handleOptionResult(int resultCode, String json) {
        if (resultCode == Activity.RESULT_OK) {
            this.selectedBindingsJson = json;
            if (!StringUtils.isEmpty(json)) {
                HashMap map = this.gson.fromJson(json, ModifierIngredientActivity.ingredientMapType);
                boolean anyEnabled = false;

                for (ModifierOption modifierOption : this.adapter.getItems()) {
                    // Using remove rather than get leaves only the keys that match no visible
                    // option, and those are then checked against pendingOptions.
                    modifierOption.ingredients = (List) map.remove(modifierOption.clientId);
                    // After the first enabled ingredient is found, later options are no longer
                    // scanned, but they still receive their lists.
                    if (!anyEnabled && modifierOption.ingredients != null) {
                        Iterator<IngredientConsumption> it2 = modifierOption.ingredients.iterator();
                        while (true) {
                            if (!it2.hasNext()) {
                                break;
                            } else if (it2.next().enabled) {
                                anyEnabled = true;
                                break;
                            }
                        }
                    }
                }
                // Leftover entries belong to removed server options, and their ingredients are
                // forced off whatever the editor returned.
                if (!map.isEmpty() && this.pendingOptions != null) {
                    for (ModifierOption modifierOption2 : this.pendingOptions) {
                        modifierOption2.ingredients = (List) map.remove(modifierOption2.clientId);
                        if (modifierOption2.ingredients != null) {
                            Iterator<IngredientConsumption> it3 = modifierOption2.ingredients.iterator();
                            while (it3.hasNext()) {
                                it3.next().enabled = false;
                            }
                        }
                    }
                }
                this.actionBar.setActionEnabled(canSave());
                setRecipeMode(anyEnabled);
                return;
            }
            // An empty result disables every loaded ingredient and turns recipe mode off.
            for (ModifierOption modifierOption3 : this.adapter.getItems()) {
                if (modifierOption3.ingredients != null) {
                    Iterator<IngredientConsumption> it4 = modifierOption3.ingredients.iterator();
                    while (it4.hasNext()) {
                        it4.next().enabled = false;
                    }
                }
            }
            this.actionBar.setActionEnabled(canSave());
            setRecipeMode(false);
        }
    }

    /**
     * The row's selected state is updated even when no set is loaded, and onStockToggleClicked
     * reads that state. stockType only changes once modifier exists.
     */
    private void setRecipeMode(boolean isRecipe) {
        this.stockTypeLabel.setSelected(isRecipe);
        this.stockTypeRow.setSelected(isRecipe);
        if (this.modifier == null) {
            return;
        }
        this.modifier.stockType = (isRecipe ? ItemStockType.ITEM_MANAGE_RECIPE : ItemStockType.ITEM_NA).id;
    }

    /**
     * Connectivity is checked here before collectInputs runs, and the presenter checks it again.
     */
    private void saveModifier() {
        if (!canSave()) {
            return;
        }
        if (!NetworkUtil.isConnected()) {
            Toast.makeText(this, R.string.oc_error_network, Toast.LENGTH_SHORT).show();
        } else {
            collectInputs();
            this.presenter.saveModifier(this.modifier);
        }
    }

    /**
     * For an edited set, removed server options are appended after the visible ones so that they
     * are saved in their disabled state. pendingOptions exists only for edited sets, which is why
     * the new-set branch leaves it out. An empty quantity field becomes 0, so a blank max and a
     * min of "2" give maxQuantity 0 and minQuantity 2.
     */
    private void collectInputs() {
        if (!this.isNewModifier) {
            this.modifier.options = this.adapter.getItems();
            this.modifier.options.addAll(this.pendingOptions);
        } else {
            this.modifier.options = this.adapter.getItems();
        }
        this.modifier.allowMultipleQuantity = this.allowMultipleSwitch.isChecked();
        if (!this.maxQuantityRow.getContent().isEmpty()) {
            this.modifier.maxQuantity = Integer.parseInt(this.maxQuantityRow.getContent());
        } else {
            this.modifier.maxQuantity = 0;
        }
        if (!this.minQuantityRow.getContent().isEmpty()) {
            this.modifier.minQuantity = Integer.parseInt(this.minQuantityRow.getContent());
        } else {
            this.modifier.minQuantity = 0;
        }
    }
}
