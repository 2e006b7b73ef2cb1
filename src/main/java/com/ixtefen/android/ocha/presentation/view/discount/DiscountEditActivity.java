/*
 * Shows a form for creating or editing a discount and hands the result to a presenter for loading
 * and saving. A discount is either global, with a percentage or fixed-value amount, or
 * per-category, which is always a percentage applied to a chosen set of categories. The fields
 * discountGroup, discountType, discount and selectedCategoryIds hold the form state. Every input
 * listener, the group picker and the category result update this state and then call
 * updateSaveButton, which enables the action only when the input is valid and differs from the
 * loaded discount. setupViews must run first, because it creates the presenter and wires all
 * listeners. The presenter reports back through showDiscount, showCategory and onDiscountSaved.
 */
package com.ixtefen.android.ocha.presentation.view.discount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.ixtefen.android.ocha.commonui.picker.BottomNumberPicker;
import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcPercentageEditText;
import com.ixtefen.android.ocha.commonui.widget.OcPriceEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.category.model.CategoryModel;
import com.ixtefen.android.ocha.domain.interactor.discount.model.Discount;
import com.ixtefen.android.ocha.domain.interactor.discount.model.DiscountCategoryLink;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountGroup;
import com.ixtefen.android.ocha.domain.interactor.enumdata.DiscountType;
import com.ixtefen.android.ocha.domain.util.SessionManager2;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.category.ManagerCategorySelectorActivity_;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the DiscountEditView callbacks the presenter uses to push a loaded discount or
 * category and to report a finished save.
 */
public class DiscountEditActivity extends BaseActivity implements DiscountEditView {
    /**
     * Key for the saved discount's id in the result intent that onDiscountSaved returns to the
     * caller.
     */
    public final static String DISCOUNT_ID = "DISCOUNT_ID";
    /**
     * Request code under which openCategorySelector starts the category selector for a result.
     */
    private final static int CATEGORY_RESULT = 1001;

    /**
     * An empty or null value means create mode: no load, and the delete button is hidden (see
     * setupViews).
     */
    String discountId;

    /**
     * When true, the window behind is not dimmed, the action bar gets a back icon, and finish
     * plays a slide-out animation.
     */
    boolean isStandalone = false;

    OcActionBar actionBar;

    OcTextView deleteButton, percentageButton, fixedValueButton, discountValueText, categorySummary, hintText;

    OcPercentageEditText percentageInput;

    OcPriceEditText priceInput;

    OcTitleEditRowView nameRow;

    View globalContainer;

    ViewGroup categoryContainer;

    OcTitleContentRowView groupRow;

    private BottomNumberPicker discountTypeDialog;

    /**
     * Hold the id values of DiscountGroup and DiscountType, and are compared against those enums'
     * ids everywhere. Both stay at 0 until a picker choice, a button, a text change or
     * showDiscount sets them.
     */
    private int discountGroup, discountType;
    /**
     * Stays null for a new discount until the first save builds one. updateSaveButton treats null
     * as "nothing to compare against".
     */
    private Discount discount;
    private DiscountEditPresenter presenter;
    /**
     * Cleared and refilled in place by setCategories, and passed as-is to the selector so it can
     * preselect the current choice.
     */
    private ArrayList<String> selectedCategoryIds = new ArrayList<>();
    /**
     * Passed unchanged to presenter.saveDiscount when the action is pressed.
     */
    boolean isAddMode = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Clears the dim flag so the activity behind stays undimmed while this one is shown
        // standalone.
        if (isStandalone) {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    void setupViews() {
        // Without a screen component nothing below runs: no presenter is created (getPresenter
        // returns null) and no listener is attached.
        if (getScreenComponent() == null)
            return;

        presenter = new DiscountEditPresenter(this);
        // The presenter must be injected before loadDiscount is called further down.
        getScreenComponent().inject(presenter);

        priceInput.setHint(CurrencyFormatter.formatZero());
        priceInput.setLongClickable(false);

        percentageInput.setHint("0%");
        percentageInput.setLongClickable(false);

        // Starts with a bare "%" because the default type shown is percentage until a type or a
        // loaded discount changes it.
        discountValueText.setText("%");

        //Discount group setup
        final ArrayList<String> groupList = new ArrayList<>();
        groupList.add(getString(R.string.oc_label_normal_discount));
        groupList.add(getString(R.string.oc_label_categorical_discount));

        discountTypeDialog = new BottomNumberPicker();
        discountTypeDialog.setTitle(getString(R.string.oc_label_report_discount_type));
        discountTypeDialog.setItems(groupList);
        // The picker's chosen index goes to switchGroup: index 1 means category, and any other
        // index means global, matching the order of groupList.
        discountTypeDialog.setListener(this::switchGroup);

        percentageButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectPercentageType();
                // Re-renders the value text from the current percentage input. The TextView
                // argument is unused, so null is passed.
                onPercentageTextChanged(null, percentageInput.getEditableText());

                updateSaveButton();
            }
        });

        fixedValueButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                selectFixedValueType();
                updateFixedValueText();

                updateSaveButton();
            }
        });

        // Typing in either amount field also selects that field's type, so the two inputs double
        // as type selectors alongside the buttons.
        percentageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                selectPercentageType();
                onPercentageTextChanged(null, percentageInput.getEditableText());

                updateSaveButton();
            }
        });

        priceInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit to the price field, including one made programmatically by
                // showDiscount, switches discountType to fixed value.
                selectFixedValueType();
                updateFixedValueText();

                updateSaveButton();
            }
        });

        nameRow.setImeOptions(EditorInfo.IME_ACTION_DONE);
        nameRow.addContentWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateSaveButton();
            }
        });

        // In edit mode the form is filled later, when the presenter calls showDiscount with the
        // loaded discount.
        if (TextUtils.isEmpty(discountId)) {
            actionBar.setTitle(R.string.oc_title_create_discount);
            deleteButton.setVisibility(View.GONE);
        } else {
            actionBar.setTitle(R.string.oc_title_edit_discount);
            presenter.loadDiscount(discountId);
            deleteButton.setVisibility(View.VISIBLE);
        }

        if (isStandalone) {
            actionBar.setNavIcon(R.drawable.oc_ele_icon_nav_back);
        }

        // Starts disabled. Only updateSaveButton turns the action on once the name and amount are
        // valid.
        actionBar.setActionEnabled(false);
        actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onNavigate() {
                finish();
            }

            @Override
            public void onAction() {
                // A new discount gets a fresh client id and starts enabled. That client id is also
                // used for any new category links below.
                if (discount == null) {
                    discount = new Discount();
                    discount.clientId = SessionManager2.generateClientId();
                    discount.enabled = true;
                }

                discount.name = nameRow.getContent().trim();
                discount.group = discountGroup;

                // For a global discount, the value comes from whichever input matches
                // discountType. Any type other than fixed value is saved as a percentage.
                if (discountGroup == DiscountGroup.DISCOUNT_GROUP_GLOBAL.id) {

                    if (discountType == DiscountType.DISCOUNT_FIXED_VALUE.id) {
                        discount.setType(DiscountType.DISCOUNT_FIXED_VALUE);
                        discount.value = priceInput.getPrice();
                    } else {
                        discount.setType(DiscountType.DISCOUNT_PERCENTAGE);
                        discount.value = percentageInput.getPercentage();
                    }

                    // Existing category links are switched off rather than removed, so they are
                    // still part of the saved discount.
                    if (discount.categoryLinks != null && !discount.categoryLinks.isEmpty()) {
                        for (final DiscountCategoryLink link : discount.categoryLinks) {
                            link.enabled = false;
                            link.isActive = false;
                        }
                    }
                } else if (discountGroup == DiscountGroup.DISCOUNT_GROUP_CATEGORY.id) {

                    // Category discounts always use the percentage input, whatever discountType
                    // was before.
                    discount.setType(DiscountType.DISCOUNT_PERCENTAGE);
                    discount.value = percentageInput.getPercentage();

                    // Indexes existing links by category id so a re-selected category reuses its
                    // link. Example: saved links A and B, selection B and C: A ends disabled, B
                    // re-enabled, and a new link for C is appended. With duplicate ids, the last
                    // link wins.
                    final Map<String, DiscountCategoryLink> linkMap = new HashMap<>();

                    if (discount.categoryLinks == null) {
                        discount.categoryLinks = new ArrayList<>();
                    }

                    // Every existing link is first marked inactive and disabled. Only the links
                    // for the selected ids are switched back on below.
                    for (DiscountCategoryLink link : discount.categoryLinks) {
                        linkMap.put(link.categoryCid, link);
                        link.isActive = false;
                        link.enabled = false;
                    }

                    if (selectedCategoryIds != null && !selectedCategoryIds.isEmpty()) {
                        for (String cId : selectedCategoryIds) {
                            DiscountCategoryLink link = linkMap.get(cId);
                            if (link == null) {
                                link = new DiscountCategoryLink(discount.clientId, cId);
                                link.isActive = true;
                                link.enabled = true;
                                discount.categoryLinks.add(link);
                            } else {
                                link.isActive = true;
                                link.enabled = true;
                            }
                        }
                    }
                }

                presenter.saveDiscount(discount, isAddMode);
            }
        });
    }

    /**
     * Applies a group choice to state and layout. Choosing category forces the percentage type and
     * hides the price input. Choosing global keeps whatever discountType was set before and shows
     * both inputs.
     */
    private void switchGroup(int index) {
        if (index == 1) {
            groupRow.setContent(R.string.oc_label_categorical_discount);
            discountGroup = DiscountGroup.DISCOUNT_GROUP_CATEGORY.id;
            discountType = DiscountType.DISCOUNT_PERCENTAGE.id;

            categoryContainer.setVisibility(View.VISIBLE);
            globalContainer.setVisibility(View.GONE);

            // In category mode the percentage button loses its selector icon and selected state,
            // since there is no type to pick.
            percentageButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            percentageButton.setSelected(false);

            // Shows the trimmed percentage text, for example " 10 " becomes "10%".
            discountValueText.setText(percentageInput.getText().toString().trim() + "%");
            hintText.setText(getString(R.string.oc_label_create_discount_category_hint));

            percentageInput.setVisibility(View.VISIBLE);
            priceInput.setVisibility(View.GONE);
        } else {
            groupRow.setContent(R.string.oc_label_normal_discount);
            discountGroup = DiscountGroup.DISCOUNT_GROUP_GLOBAL.id;

            globalContainer.setVisibility(View.VISIBLE);
            categoryContainer.setVisibility(View.GONE);

            percentageButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.oc_icon_text_selector, 0, 0, 0);

            // Re-highlights the button that matches the remembered type. After returning from
            // category mode this is percentage, because switchGroup(1) set it.
            percentageButton.setSelected(discountType == DiscountType.DISCOUNT_PERCENTAGE.id);
            fixedValueButton.setSelected(discountType == DiscountType.DISCOUNT_FIXED_VALUE.id);

            final String value;
            if (discountType == DiscountType.DISCOUNT_PERCENTAGE.id) {
                value = percentageInput.getText().toString() + "%";
            } else {
                // Formats the price text with the currency symbol even when it is empty;
                // updateFixedValueText handles the empty case separately.
                value = CurrencyFormatter.withCurrencySymbol(priceInput.getPriceText());
            }

            discountValueText.setText(value);
            hintText.setText(getString(R.string.oc_label_discount_create_hint));

            percentageInput.setVisibility(View.VISIBLE);
            priceInput.setVisibility(View.VISIBLE);
        }

        // Changing the group can change both validity and hasNameChanged, so the action state is
        // recomputed.
        updateSaveButton();
    }

    /**
     * Changes state only when the type actually differs, so repeated text edits do not keep
     * re-setting the buttons.
     */
    private void selectPercentageType() {
        if (discountType != DiscountType.DISCOUNT_PERCENTAGE.id) {
            discountType = DiscountType.DISCOUNT_PERCENTAGE.id;
            percentageButton.setSelected(true);
            fixedValueButton.setSelected(false);
        }
    }

    private void selectFixedValueType() {
        if (discountType != DiscountType.DISCOUNT_FIXED_VALUE.id) {
            discountType = DiscountType.DISCOUNT_FIXED_VALUE.id;
            fixedValueButton.setSelected(true);
            percentageButton.setSelected(false);
        }
    }

    /**
     * Appends "%" to the raw editable text, for example "15" shows as "15%". Then re-checks the
     * action state.
     */
    void onPercentageTextChanged(TextView tv, Editable text) {
        discountValueText.setText(text.toString() + "%");
        updateSaveButton();
    }

    /**
     * An empty price shows only the currency symbol. Otherwise the price text is shown with the
     * symbol added.
     */
    void updateFixedValueText() {
        final String strNumber = priceInput.getPriceText();
        if (TextUtils.isEmpty(strNumber))
            discountValueText.setText(CurrencyFormatter.currencySymbol);
        else
            discountValueText.setText(CurrencyFormatter.withCurrencySymbol(strNumber));

        updateSaveButton();
    }

    /**
     * Starts the multi-choice selector with the current selection, without allowing new
     * categories. Its result comes back under CATEGORY_RESULT.
     */
    public void openCategorySelector() {
        ManagerCategorySelectorActivity_.intent(this)
                .categoryIdList(selectedCategoryIds)
                .multiChoice(true)
                .allowCreateNew(false)
                .startForResult(CATEGORY_RESULT);
    }

    /**
     * Any result other than RESULT_OK, such as a cancel, leaves the current selection unchanged.
     */
    void onCategoriesSelected(int resultCode, ArrayList<String> cIds, String selectedCatId) {

        if (resultCode == RESULT_OK)
            setCategories(cIds, selectedCatId);
    }

    /**
     * Replaces the selection and updates the summary. With more than one id it shows the count and
     * a label. With exactly one id and a non-null selectedCatId it shows that string. With exactly
     * one id and no selectedCatId the summary is left as it was. With no ids it is cleared.
     */
    private void setCategories(ArrayList<String> cIds, String selectedCatId) {
        selectedCategoryIds.clear();
        selectedCategoryIds.addAll(cIds);

        if (!selectedCategoryIds.isEmpty()) {
            // Example: three ids give "3 " followed by the categories label, formatted with the
            // default locale.
            if (selectedCategoryIds.size() > 1)
                categorySummary.setText(String.format("%d %s", selectedCategoryIds.size(), getString(R.string.oc_label_categories)));
            else if (selectedCatId != null) {
                categorySummary.setText(selectedCatId);
            }
        } else {
            categorySummary.setText("");
        }

        updateSaveButton();
    }

    /**
     * Decides whether the save action is enabled. hasNameChanged is true for a new discount, an
     * empty name, a changed group or a differing name, so it also catches group switches.
     */
    private void updateSaveButton() {
        String name = nameRow.getContent().trim();
        boolean hasNameChanged = discount == null || TextUtils.isEmpty(name) || discount.group != discountGroup || !discount.name.equals(name);

        // An empty or blank name always disables saving, whatever the amount.
        if (TextUtils.isEmpty(name)) {
            actionBar.setActionEnabled(false);
            return;
        }

        if (discountGroup == DiscountGroup.DISCOUNT_GROUP_GLOBAL.id) {
            if (discountType == DiscountType.DISCOUNT_FIXED_VALUE.id) {

                // Only a typed value that parses to zero blocks here. An empty field passes this
                // check.
                if (priceInput.getText().toString().trim().length() > 0 && priceInput.getPrice().compareTo(BigDecimal.ZERO) == 0) {
                    actionBar.setActionEnabled(false);
                    return;
                }

                // When editing a discount whose stored type is not percentage, saving needs a
                // different price or hasNameChanged. Example: stored 50 with the same name and
                // input 50 disables; input 60 enables. A new discount, or one stored as
                // percentage, enables directly.
                if (discount != null && discount.type != DiscountType.DISCOUNT_PERCENTAGE.id) {
                    actionBar.setActionEnabled(priceInput.getPrice().compareTo(discount.value) != 0 || hasNameChanged);
                } else {
                    actionBar.setActionEnabled(true);
                }
            } else if (discountType == DiscountType.DISCOUNT_PERCENTAGE.id) {

                // Same rule as the fixed-value branch: a typed zero percentage disables saving.
                if (percentageInput.getText().toString().trim().length() > 0 && percentageInput.getPercentage().compareTo(BigDecimal.ZERO) == 0) {
                    actionBar.setActionEnabled(false);
                    return;
                }

                // Mirror of the fixed-value case: compares against the stored value only when the
                // stored type is not fixed value.
                if (discount != null && discount.type != DiscountType.DISCOUNT_FIXED_VALUE.id) {
                    actionBar.setActionEnabled(percentageInput.getPercentage().compareTo(discount.value) != 0 || hasNameChanged);
                } else {
                    actionBar.setActionEnabled(true);
                }
            } else {
                // Any other discountType value, including the initial 0 if it matches no enum id,
                // keeps saving disabled.
                actionBar.setActionEnabled(false);
            }
        } else if (discountGroup == DiscountGroup.DISCOUNT_GROUP_CATEGORY.id) {
            // Category discounts need a non-empty, non-zero percentage and at least one category
            // before saving is possible.
            if (percentageInput.getText().toString().trim().length() > 0) {
                if (percentageInput.getPercentage().compareTo(BigDecimal.ZERO) == 0) {
                    actionBar.setActionEnabled(false);
                    return;
                }

                final boolean hasCategories = selectedCategoryIds != null && !selectedCategoryIds.isEmpty();

                // get enabled ids currently saved in db
                final List<DiscountCategoryLink> enabledLinks = new ArrayList<>();
                // Only enabled links count as the saved selection, because disabled ones are kept
                // after deselection (see onAction).
                if (discount != null && discount.hasCategoryLinks()) {
                    for (DiscountCategoryLink link : discount.categoryLinks) {
                        if (link.enabled)
                            enabledLinks.add(link);
                    }
                }

                boolean sameIds = false;
                // The sets are the same only if the sizes match and every enabled link's id is
                // selected. Example: saved {A,B} and selected {B,A} match; selected {A,C} does
                // not.
                if (hasCategories && selectedCategoryIds.size() == enabledLinks.size()) {
                    sameIds = true;
                    for (DiscountCategoryLink link : enabledLinks) {
                        if (!selectedCategoryIds.contains(link.categoryCid)) {
                            sameIds = false;
                            break;
                        }
                    }
                }

                // No selected categories disables saving even when the name and percentage are
                // valid.
                if (!hasCategories) {
                    actionBar.setActionEnabled(false);
                } else {
                    // check if number and ids changed
                    actionBar.setActionEnabled(discount == null || !sameIds || percentageInput.getPercentage().compareTo(discount.value) != 0 || hasNameChanged);
                }
            } else {
                actionBar.setActionEnabled(false);
            }
        }
    }

    /**
     * Fills the form from a loaded discount; a null discount is ignored. Type comes first, then
     * the group block, where switchGroup re-syncs the buttons and value text. Enabled category
     * links come last, through setCategories, which also refreshes the action state.
     */
    @Override
    public void showDiscount(Discount discount) {
        if (discount != null) {
            this.discount = discount;

            nameRow.setContent(discount.name);

            // Setting the percentage text fires the percentage watcher, which selects the
            // percentage type again and refreshes the value text.
            if (discount.getType() == DiscountType.DISCOUNT_PERCENTAGE) {
                discountType = DiscountType.DISCOUNT_PERCENTAGE.id;
                percentageButton.setSelected(true);
                if (discount.value.compareTo(BigDecimal.ZERO) > 0)
                    percentageInput.setPercentage(discount.value);
                else
                    percentageInput.setText("");
            }

            if (discount.group == DiscountGroup.DISCOUNT_GROUP_GLOBAL.id) {

                discountGroup = DiscountGroup.DISCOUNT_GROUP_GLOBAL.id;

                groupRow.setContent(R.string.oc_label_normal_discount);

                categoryContainer.setVisibility(View.GONE);
                percentageButton.setCompoundDrawablesRelativeWithIntrinsicBounds(R.drawable.oc_icon_text_selector, 0, 0, 0);

                // A discount with type NA is loaded as a fixed-value discount and shows its value
                // in the price field.
                if (discount.getType() == DiscountType.DISCOUNT_FIXED_VALUE || discount.getType() == DiscountType.DISCOUNT_NA) {
                    discountType = DiscountType.DISCOUNT_FIXED_VALUE.id;

                    if (discount.value.compareTo(BigDecimal.ZERO) > 0)
                        priceInput.setPrice(discount.value);
                    else
                        priceInput.setText("");
                }

                priceInput.setVisibility(View.VISIBLE);
                percentageInput.setVisibility(View.VISIBLE);

                discountTypeDialog.setSelectedIndex(0);
                // Sets the picker's index so reopening it shows the current group, then applies
                // the layout and button state through switchGroup.
                switchGroup(0);

            } else if (discount.group == DiscountGroup.DISCOUNT_GROUP_CATEGORY.id) {
                discountGroup = DiscountGroup.DISCOUNT_GROUP_CATEGORY.id;

                groupRow.setContent(R.string.oc_label_categorical_discount);

                priceInput.setVisibility(View.GONE);
                percentageInput.setVisibility(View.VISIBLE);

                categoryContainer.setVisibility(View.VISIBLE);

                percentageButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);

                discountTypeDialog.setSelectedIndex(1);
                switchGroup(1);
            }

            if (this.discount != null && this.discount.hasCategoryLinks()) {
                final ArrayList<String> cIds = new ArrayList<>();
                for (DiscountCategoryLink link : this.discount.categoryLinks) {
                    if (link.enabled)
                        cIds.add(link.categoryCid);
                }
                // Passes null as selectedCatId, so with exactly one enabled category this call
                // does not set the summary text.
                setCategories(cIds, null);
            }
        }
    }

    @Override
    public void showCategory(CategoryModel category) {
        // Shows the given category's name in the summary row.
        categorySummary.setText(category.name);
    }

    /**
     * Asks for confirmation in a dialog that cannot be dismissed by cancelling outside it, so the
     * user must choose yes or cancel.
     */
    void deleteButton() {
        new ConfirmDialogBuilder(this).setInfo(getString(R.string.oc_button_confirm_delete)).
                setYesTextRes(R.string.oc_button_yes).
                setNoTextRes(R.string.oc_button_cancel).
                setSmallLayout(true).
                setCancelable(false).
                setYesListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Deleting is a soft delete: the discount is saved with enabled set to
                        // false. This is reachable only in edit mode, where the button is visible,
                        // and does nothing until the discount has loaded.
                        if (discount == null)
                            return;
                        discount.enabled = false;
                        // Uses the normal save path with add mode off, so a successful delete also
                        // ends in onDiscountSaved.
                        presenter.saveDiscount(discount, false);
                    }
                }).
                build().show();
    }

    void groupRow() {
        // The isAdded check keeps repeated taps from showing the picker fragment a second time
        // while it is open.
        if (!discountTypeDialog.isAdded())
            discountTypeDialog.show(getSupportFragmentManager(), null);
    }

    @Override
    public BasePresenter getPresenter() {
        return presenter;
    }

    /**
     * Returns the saved id to the caller under DISCOUNT_ID with RESULT_OK, then closes the screen.
     */
    @Override
    public void onDiscountSaved(String discountId) {
        Intent data = new Intent();
        data.putExtra(DISCOUNT_ID, discountId);
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * In standalone mode the exit slides out to the right with no enter animation. The transition
     * is set after super.finish so it applies to this close.
     */
    @Override
    public void finish() {
        super.finish();

        if (isStandalone)
            overridePendingTransition(0, R.anim.oc_slide_out_right);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
