/*
 * Lets the user create a tax or edit one by id. setupViews runs once the views are bound: it
 * creates and injects a TaxPresenter, builds the two picker option lists, sets defaults and the
 * validation watcher, then shows a blank new-tax form or asks the presenter to load taxId. A
 * loaded tax returns through showTaxEntry. The picked pricing mode is kept in priceType, while the
 * tax type lives only as the text shown in taxTypeRow. saveTax copies the widget state into tax
 * and hands it to the presenter, which calls refresh on success; deletion reuses that save with
 * enabled set to false. The presenter checks the loading flag here to refuse overlapping requests.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.tax;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.ixtefen.android.ocha.commonui.util.ConfirmDialogBuilder;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcPercentageEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxPriceType;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxType;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.base.BaseSettingActivity;
import com.ixtefen.android.ocha.presentation.widget.OcListPickerActivity_;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class EditTaxBaseActivity extends BaseSettingActivity implements TaxEntryView {
    /** the presenter for tax business logic */
    private TaxPresenter presenter;

    /** the tax to edit */
    private Tax tax;

    /** the selected tax id */
    String taxId;

    /**
     * Unboxed in setupViews and showTaxTypePicker, so it must be non-null; when true, the tax type
     * row is locked to its first option.
     */
    Boolean hasVAT;

    /** the tax pricing type */
    private TaxPriceType priceType;

    /** list of options for the pricing */
    private ArrayList<String> pricingOptions;

    /** list of options for tax type */
    private ArrayList<String> taxTypeOptions;

    /** flag to indicate whether data is currently being loaded or saved */
    private boolean loading = false;

    /** the title bar */
    OcActionBar actionBar;

    /** switch to turn the tax on and off */
    OcTitleSwitchRowView taxEnabledSwitch;

    /** the tax name */
    OcTitleEditRowView taxNameEdit;

    /** the tax percentage */
    OcPercentageEditText taxPercentageEdit;

    /** item pricing */
    OcTitleContentRowView pricingRow;

    /** delete button */
    OcTextView deleteButton;

    /** loading spinner */
    View loadingSpinner;

    /**
     * Its shown text is the only record of the chosen tax type: saveTax and the picker compare it
     * with taxTypeOptions.get(0) to tell TAX_NORMAL from VAT.
     */
    OcTitleContentRowView taxTypeRow;

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onActionClicked() {
        saveTax();
    }

    protected void setupViews() {
        // The bound action bar is copied into the base class's field before setupActionBar uses
        // it.
        super.actionBar = actionBar;
        setupActionBar();

        // Without a screen component, everything below is skipped, including creating the
        // presenter, the option lists and the watchers.
        if (getScreenComponent() == null)
            return;

        presenter = new TaxPresenter(this);
        getScreenComponent().inject(presenter);

        // add the option for pricing
        pricingOptions = new ArrayList<>();
        // Index order matters: 0 is include-in-price and 1 is add-to-price, matching the
        // selectedOption in showPricingPicker and the mapping in onPricingPicked.
        pricingOptions.add(getString(R.string.oc_label_include_tax_in_item_price));
        pricingOptions.add(getString(R.string.oc_label_add_tax_to_item_price));

        taxTypeOptions = new ArrayList<>();
        // Index 0 is the other-tax label, saved as TaxType.TAX_NORMAL, and index 1 is VAT.
        taxTypeOptions.add(getString(R.string.oc_label_other_tax));
        taxTypeOptions.add(getString(R.string.oc_label_VAT));

        // Shop has VAT enabled: the tax type cannot be modified and is set to the first option
        if (hasVAT) {
            taxTypeRow.setEnabled(false);
            taxTypeRow.setContent(taxTypeOptions.get(0));
        } else {
            // Without shop VAT, a new tax defaults to the VAT label, so saveTax stores
            // TaxType.VAT.id unless the user picks the other option. With shop VAT, it stores
            // TAX_NORMAL.id.
            taxTypeRow.setContent(taxTypeOptions.get(1));
        }

        // default to include price in item
        priceType = TaxPriceType.PRICE_INCLUDED;

        // update the label
        updatePriceTypeLabel();

        // disable save for now
        actionBar.setActionEnabled(false);

        // add the validation listener
        TextWatcher valWatch = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                validateInput();
            }
        };
        // One watcher serves both fields, so each edit in either one reruns validateInput.
        taxNameEdit.addContentWatcher(valWatch);
        taxPercentageEdit.setLongClickable(false);
        taxPercentageEdit.addTextChangedListener(valWatch);

        // A null or empty taxId means a new tax; delete is hidden because showDeleteConfirmation
        // needs a loaded tax anyway.
        if (TextUtils.isEmpty(taxId)) {
            // new tax
            actionBar.setTitle(getString(R.string.oc_title_new_tax));
            deleteButton.setVisibility(View.GONE);
        } else {
            // The loaded tax arrives later through showTaxEntry. Until then tax is null and the
            // view reports loading, so a save in between passes the network check but is dropped
            // by the presenter's loading check.
            presenter.loadTax(taxId);
            deleteButton.setVisibility(View.VISIBLE);
        }
    }

    void showDeleteConfirmation() {
        // Does nothing until a tax has been loaded into this field.
        if (tax != null) {
            new ConfirmDialogBuilder(this)
                    .setInfo(getString(R.string.oc_button_confirm_delete))
                    .setYesTextRes(R.string.oc_button_ok)
                    .setNoTextRes(R.string.oc_button_cancel)
                    .setSmallLayout(true)
                    .setCancelable(false)
                    .setYesListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Deleting is a save with enabled false; on success the presenter
                            // calls refresh, which closes the screen.
                            tax.enabled = false;
                            presenter.saveTax(tax);
                        }
                    }).build().show();
        }
    }

    /** show the price type on the label view */
    private void updatePriceTypeLabel() {
        // Any price type other than PRICE_INCLUDED shows the add-to-price label.
        if (priceType.equals(TaxPriceType.PRICE_INCLUDED)) {
            pricingRow.setContent(R.string.oc_label_tax_included);
        } else {
            pricingRow.setContent(R.string.oc_label_add_tax_to_price);
        }
    }

    void showPricingPicker() {
        // The result comes back to onActivityResult under request code 1000, which the subclass
        // routes to onPricingPicked.
        OcListPickerActivity_.intentBuilder(this)
                .title(getString(R.string.oc_title_item_pricing))
                .showHint(true)
                .hint(getString(R.string.oc_label_tax_pricing_hint))
                .options(pricingOptions)
                .selectedOption(priceType.equals(TaxPriceType.PRICE_INCLUDED) ? 0 : 1)
                .startForResult(1000);
    }

    void showTaxTypePicker() {
        // the tax type cannot be modified when the shop has VAT enabled
        if (!hasVAT) {
            // The current choice is found by comparing the row text: the first option gives 0,
            // anything else gives 1. The result returns under request code 1001 to
            // onTaxTypePicked.
            OcListPickerActivity_.intentBuilder(this)
                    .title(getString(R.string.oc_label_tax_type))
                    .showHint(true)
                    .hint(getString(R.string.oc_label_tax_hint))
                    .options(taxTypeOptions)
                    .selectedOption(taxTypeRow.getContent().equals(taxTypeOptions.get(0)) ? 0 : 1)
                    .startForResult(1001);
        }
    }

    void onPricingPicked(int result, int option) {
        if (result == Activity.RESULT_OK) {
            // Option 0 maps to PRICE_INCLUDED and any other value to PRICE_ADD; a result other
            // than RESULT_OK leaves priceType as it was.
            this.priceType = option == 0 ? TaxPriceType.PRICE_INCLUDED: TaxPriceType.PRICE_ADD;
            updatePriceTypeLabel();
        }
    }

    void onTaxTypePicked(int result, int option) {
        if (result == Activity.RESULT_OK) {
            // The option is used directly as a list index, so it must be 0 or 1.
            taxTypeRow.setContent(taxTypeOptions.get(option));
        }
    }


    /** save the entered tax details onto server */
    void saveTax() {
        // Editing reuses the loaded Tax, so its clientId and the fields not set below carry into
        // the save; otherwise a new Tax is created.
        if (tax == null) {
            tax = new Tax();
        }

        tax.isActive = taxEnabledSwitch.isChecked();
        tax.name = taxNameEdit.getContent();
        tax.pricingMode = priceType.id;
        tax.percent = taxPercentageEdit.getPercentage();
        tax.pricingMode = priceType.id;
        // Set true on every normal save, unlike the delete path, which sends false.
        tax.enabled = true;
        // For example, with shop VAT the row shows the first option, so taxType becomes
        // TaxType.TAX_NORMAL.id.
        tax.taxType = taxTypeRow.getContent().equals(taxTypeOptions.get(0)) ?
                TaxType.TAX_NORMAL.id: TaxType.VAT.id;

        presenter.saveTax(tax);
    }

    /**
     * show the tax entry
     *
     * @param tax tax entry
     */
    @Override
    public void showTaxEntry(Tax tax) {
        // A null tax is ignored, leaving the form as it was.
        if (tax != null) {
            this.tax = tax;
            // taxId is replaced by the loaded tax's clientId.
            this.taxId = tax.clientId;

            // show the data
            taxEnabledSwitch.setChecked(tax.isActive);
            taxPercentageEdit.setPercentage(tax.percent);
            // Any taxType other than TAX_NORMAL.id is shown as the VAT option.
            taxTypeRow.setContent(this.tax.taxType == TaxType.TAX_NORMAL.id ?
                    taxTypeOptions.get(0): taxTypeOptions.get(1));
            taxNameEdit.setContent(tax.name);

            // update the price type
            priceType = tax.getPriceType();
            updatePriceTypeLabel();
        }
    }

    @Override
    public void refresh() {
        // The presenter calls this only after a non-null saved tax, so a successful save or delete
        // closes this screen.
        finish();
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        // loadingSpinner must already be bound, since the presenter calls this before any request.
        this.loadingSpinner.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    private void validateInput() {

        // The text is checked for emptiness first and && stops there, so getPercentage is read
        // only when text exists. A percentage of "0" gives zero and keeps save disabled, while "7"
        // with a name enables it.
        boolean saveEnabled = !taxNameEdit.getContent().isEmpty()
                && !taxPercentageEdit.getText().toString().isEmpty()
                && taxPercentageEdit.getPercentage().compareTo(BigDecimal.ZERO) > 0;
        actionBar.setActionEnabled(saveEnabled);
    }
}
