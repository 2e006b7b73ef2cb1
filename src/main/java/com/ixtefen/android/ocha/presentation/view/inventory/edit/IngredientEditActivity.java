/*
 * Create-or-edit screen for one ingredient. An empty itemId selects create mode, which shows the
 * initial-stock field and hides the active switch and hint; otherwise the presenter loads the
 * ingredient and delivers it to showUnit, which fills the fields. The unit is picked in
 * UnitSelectActivity, the result comes back through onUnitSelected, and it is held in the unit
 * field. The action button calls save, which either builds a new ItemIngredient or updates the
 * loaded one and hands it to presenter.saveUnit. The delete dialog calls presenter.disableUnit,
 * and onUnitDisabled closes the screen.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.edit;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;

import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.ixtefen.android.ocha.commonui.util.InputFilters;
import com.ixtefen.android.ocha.commonui.util.UiUtils;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.domain.interactor.ingredient.model.ItemIngredient;
import com.ixtefen.android.ocha.domain.interactor.stockunit.model.StockUnit;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.di.AppViewInjector;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.logging.core.Logger2;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;

public class IngredientEditActivity extends BaseActivity implements UnitListView {

    OcActionBar actionBar;
    OcTitleEditRowView nameInput;
    OcTitleEditRowView initialStockInput;
    OcTitleEditRowView thresholdInput;
    OcTitleContentRowView unitRow;
    OcTitleSwitchRowView activeSwitch;
    View divider;
    OcTextView hintText;

    /**
     * Empty or null selects create mode; a non-empty id makes setupViews load that ingredient.
     */
    String itemId;
    /**
     * When true, the dim-behind flag is cleared, a back icon is set, and finish plays a slide-out
     * exit animation.
     */
    boolean isModal = false;
    /**
     * When true, the name and unit rows are disabled and the hint is hidden, while save still
     * writes threshold and the active flag.
     */
    boolean readOnly = false;

    String[] units = {"", "KG", "G", "L", "ML"};

    private UnitListPresenter presenter;

    /**
     * Stays null until showUnit delivers a loaded ingredient or save builds one; save updates it
     * when it is non-null and creates it otherwise, and delete does nothing while it is null.
     */
    private ItemIngredient ingredient;
    /**
     * Null means no unit. It is set from the loaded ingredient or from a unit-select result.
     */
    private StockUnit unit;
    /**
     * The first entry is the localized "none" label, so the array is built in onCreate, where
     * getString is available.
     */
    String[] unitOptions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This only takes effect if isModal is already true when onCreate runs.
        if (isModal) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        unitOptions = new String[]{getString(R.string.oc_label_none), "KG", "G", "L", "ML"};
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    void setupViews() {
        AppViewInjector userComponent = getScreenComponent();
        // Without a screen component, setupViews logs and returns early, leaving the presenter
        // null and no listeners attached.
        if (userComponent == null) {
            Logger2.error("UserComponent null");
            return;
        }

        // The presenter must be created and injected before loadUnits below uses it.
        presenter = new UnitListPresenter(this);
        getScreenComponent().injectUnitListPresenter(presenter);

        if (isModal) {
            actionBar.setNavIcon(R.drawable.oc_ele_icon_nav_back);
        }
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onNavigate() {
                finish();
            }

            @Override
            public void onAction() {
                save();
            }
        });
        if (StringUtils.isEmpty(itemId)) {
            actionBar.setTitle(R.string.oc_title_create_ingredient);
            initialStockInput.setVisibility(View.VISIBLE);
            activeSwitch.setVisibility(View.GONE);
            hintText.setVisibility(View.GONE);
        } else {
            actionBar.setTitle(R.string.oc_title_edit_ingredient);
            initialStockInput.setVisibility(View.GONE);
            activeSwitch.setVisibility(View.VISIBLE);
            hintText.setVisibility(View.VISIBLE);
            // The loaded ingredient comes back through showUnit.
            presenter.loadUnits(itemId);
        }

        if (readOnly) {
            nameInput.setEnabled(false);
            unitRow.setEnabled(false);
        }

        // The action state is set once for the initial content; the watchers below recompute it
        // after each edit.
        actionBar.setActionEnabled(hasChanges());
        nameInput.addContentWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                actionBar.setActionEnabled(hasChanges());
            }
        });
        initialStockInput.setInputFilter(new InputFilters.DecimalInputFilter());
        thresholdInput.setInputFilter(new InputFilters.DecimalInputFilter());
        initialStockInput.addContentWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // For example, ".5" becomes "0.5". The watcher is removed around setContent so
                // that rewriting the text does not re-enter this callback, and the caret is moved
                // to the end of the rewritten text.
                String text = s.toString().trim();
                if (!StringUtils.isEmpty(text)) {
                    if (text.startsWith(".")) {
                        text = "0" + text;
                    }

                    initialStockInput.removeContentWatcher(this);
                    initialStockInput.setContent(text);
                    initialStockInput.getContentView().setSelection(text.length());
                    initialStockInput.addContentWatcher(this);
                }

                // The enabled state depends only on hasChanges, so the stock value itself never
                // disables the action.
                actionBar.setActionEnabled(hasChanges());
            }
        });
        thresholdInput.addContentWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Uses the same normalization as the initial-stock watcher: ".25" becomes "0.25",
                // with the watcher detached while the text is rewritten.
                String text = s.toString().trim();
                if (!StringUtils.isEmpty(text)) {
                    if (text.startsWith(".")) {
                        text = "0" + text;
                    }

                    thresholdInput.removeContentWatcher(this);
                    thresholdInput.setContent(text);
                    thresholdInput.getContentView().setSelection(text.length());
                    thresholdInput.addContentWatcher(this);
                }

                actionBar.setActionEnabled(hasChanges());
            }
        });
        // This overrides the hint visibility set in the mode branch: the hint is hidden in create
        // mode or when read-only.
        hintText.setVisibility(StringUtils.isEmpty(itemId) || readOnly ? View.GONE : View.VISIBLE);
    }

    private boolean hasChanges() {
        // In read-only mode the name can't be edited, yet save still updates the threshold and
        // active flag, so the action stays enabled; otherwise a non-empty name is required.
        return readOnly || !StringUtils.isEmpty(nameInput.getContent());
    }

    @Override
    public void finish() {
        super.finish();
        // The exit animation is applied after super.finish. Passing 0 as the enter animation means
        // the screen underneath gets no animation.
        if (isModal) {
            overridePendingTransition(0, R.anim.oc_slide_out_right);
        }
    }

    void confirmDelete() {
        // A non-cancelable confirmation dialog. Its yes button disables the loaded ingredient
        // through the presenter, and onUnitDisabled then closes the screen.
        ConfirmDialogBuilder dialog = new ConfirmDialogBuilder(this)
                .setInfo(getString(R.string.oc_button_confirm_delete))
                .setYesTextRes(R.string.oc_button_yes)
                .setNoTextRes(R.string.oc_button_cancel)
                .setSmallLayout(true)
                .setCancelable(false)
                .setYesListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (ingredient != null) {
                            presenter.disableUnit(ingredient);
                        }
                    }
                });
        dialog.build().show();
    }

    void openUnitSelect() {
        // Passes the option labels, the current unit and its client id (null when there is none),
        // and starts the select screen under request code 1111.
        UnitSelectActivity_.intentBuilder(this)
                .setUnits(unitOptions)
                .setSelectedUnit(unit)
                .setUnitCid(unit != null ? unit.clientId : null)
                .startForResult(1111);
    }

    void onUnitSelected(int resultCode, String clientId, String name, long ingredientUsage, long itemUsage) {
        // Results other than RESULT_OK leave the current unit untouched.
        if (resultCode == RESULT_OK) {
            // An empty id or name is treated as choosing no unit.
            if (StringUtils.isEmpty(clientId) || StringUtils.isEmpty(name)) {
                unit = null;
                unitRow.setContent(getString(R.string.oc_label_none));
            } else {
                // A fresh StockUnit is built from the four returned values rather than reusing the
                // unit passed in.
                unit = new StockUnit();
                unit.clientId = clientId;
                unit.name = name;
                unit.ingredientUsage = ingredientUsage;
                unit.itemUsage = itemUsage;
                unitRow.setContent(name);
            }
        }
    }

    @Override
    public void showUnit(ItemIngredient ingredient) {
        this.ingredient = ingredient;
        // The initial stock is not filled here because that field is hidden in edit mode.
        nameInput.setContent(this.ingredient.name);
        unit = this.ingredient.stockUnit;
        if (unit == null) {
            unitRow.setContent(getString(R.string.oc_label_none));
        } else {
            unitRow.setContent(unit.name);
        }
        // The threshold is read from ingredient.stock and formatted by UiUtils.toPlainString2.
        thresholdInput.setContent(UiUtils.toPlainString2(this.ingredient.stock.thresholdLow));
        activeSwitch.setChecked(this.ingredient.isActive);
    }

    @Override
    public void onUnitDisabled() {
        finish();
    }

    private void save() {
        // An empty threshold is saved as "0"; in create mode an empty initial stock also becomes
        // "0".
        String threshold = StringUtils.isEmpty(thresholdInput.getContent()) ? "0" : thresholdInput.getContent();
        if (ingredient == null) {
            String initialStock = StringUtils.isEmpty(initialStockInput.getContent()) ? "0" : initialStockInput.getContent();
            // In create mode the constructor receives the threshold and initial stock as strings.
            ingredient = new ItemIngredient(nameInput.getContent(), unit, initialStock, threshold);
        } else {
            // In read-only mode the name, unit and unit client id keep their loaded values.
            if (!readOnly) {
                ingredient.name = nameInput.getContent();
                ingredient.stockUnit = unit;
                // With no unit, the client id is stored as an empty string.
                ingredient.unitCid = unit == null ? "" : unit.clientId;
            }

            // In edit mode the threshold string is parsed into a BigDecimal, for example "0" or
            // "2.5".
            ingredient.stock.thresholdLow = new BigDecimal(threshold);
            ingredient.isActive = activeSwitch.isChecked();
        }
        presenter.saveUnit(ingredient);
    }
}
