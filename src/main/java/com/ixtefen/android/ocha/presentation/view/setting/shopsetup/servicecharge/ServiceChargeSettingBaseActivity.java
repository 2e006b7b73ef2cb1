/*
 * Edits the shop's service charge through three widgets: an active switch, a percentage field and
 * a pricing type row. The last Tax shown is kept in serviceCharge as the baseline. Every switch,
 * text or pricing change re-runs hasChanges to enable or disable the save action. Saving copies
 * the widget values into that Tax and sends it through ServiceChargePresenter, whose callbacks
 * drive showServiceCharge and setSending. The pricing type is picked in a list screen whose result
 * returns through handlePickerResult.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.servicecharge;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CompoundButton;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcPercentageEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxPriceType;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingPage;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.view.setting.base.BaseSettingActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.widget.OcListPickerActivity_;
import com.ochapos.manager.th.R;

import java.math.BigDecimal;
import java.util.ArrayList;

public class ServiceChargeSettingBaseActivity extends BaseSettingActivity implements ServiceChargeView {

    private ServiceChargePresenter presenter;
    private boolean sending = false;

    OcActionBar actionBar;
    OcTitleSwitchRowView activeSwitch;
    OcPercentageEditText percentageInput;
    OcTitleContentRowView pricingRow;

    /**
     * Baseline for hasChanges; replaced by each non-null Tax passed to showServiceCharge.
     */
    private Tax serviceCharge;

    private ArrayList<String> pricingOptions;
    private PricingTypeController pricingController;

    protected void initViews() {
        // The base class keeps its own actionBar field, so it is copied across before
        // setupActionBar uses it.
        super.actionBar = actionBar;
        setupActionBar();

        // Without a screen component no presenter or listeners are set up and nothing is loaded.
        if (getScreenComponent() == null) {
            return;
        }

        presenter = new ServiceChargePresenter(this);
        OchaManagerApp.getInstance().getUserComponent().inject(presenter);

        activeSwitch.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                actionBar.setActionEnabled(hasChanges());
            }
        });

        percentageInput.setLongClickable(false);
        percentageInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                actionBar.setActionEnabled(hasChanges());
            }
        });

        pricingOptions = new ArrayList<>();
        pricingOptions.add(getString(R.string.oc_label_include_service_charge_in_item_price));
        pricingOptions.add(getString(R.string.oc_label_add_service_charge_to_item_price));
        // Starts as included so the row has a label before any Tax arrives.
        pricingController = new PricingTypeController(pricingRow, TaxPriceType.PRICE_INCLUDED);

        serviceCharge = new Tax();
        // Gives hasChanges a percent to compare against before the load returns.
        serviceCharge.percent = BigDecimal.ZERO;
        presenter.loadServiceCharge();
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showServiceCharge(Tax serviceCharge) {
        // A null Tax resets the switch and percentage but keeps the baseline and pricing type.
        if (serviceCharge == null) {
            activeSwitch.setChecked(false);
            percentageInput.setPercentage(BigDecimal.ZERO);
            return;
        }

        activeSwitch.setChecked(serviceCharge.isActive);
        percentageInput.setPercentage(serviceCharge.percent);
        pricingController.setPricingType(serviceCharge.getPriceType());

        this.serviceCharge = serviceCharge;

        // Runs last because setChecked and setPercentage can trigger the listeners, which
        // re-enable the action against the old baseline.
        actionBar.setActionEnabled(false);
    }

    @Override
    public boolean isSending() {
        return sending;
    }

    @Override
    public void setSending(boolean isSending) {
        this.sending = isSending;

        // Only the false case touches the UI; setting true does not show loading here.
        if (!isSending) {
            hideLoading();
        }
    }

    @Override
    public boolean hasChanges() {
        final BigDecimal percent = percentageInput.getPercentage();

        // A zero percentage never counts as a change. Example: baseline active, 10, included;
        // typing 0 gives false, while typing 12 or flipping the switch with 10 kept gives true.
        return serviceCharge != null
                && percent.compareTo(BigDecimal.ZERO) > 0
                && (
                activeSwitch.isChecked() != serviceCharge.isActive
                        || percent.compareTo(serviceCharge.percent) != 0
                        || pricingController.getPricingType() != serviceCharge.getPriceType()
        );
    }

    public void onPricingTypeChanged(int position) {
        // Position 0 maps to included; any other position maps to added.
        final TaxPriceType type = (position == 0)
                ? TaxPriceType.PRICE_INCLUDED
                : TaxPriceType.PRICE_ADD;
        pricingController.setPricingType(type);

        actionBar.setActionEnabled(hasChanges());
    }

    @Override
    protected void onActionClicked() {
        applyChanges();
    }

    @Override
    public TrackingPage createTrackingEvent() {
        return new TrackingPage("ocm_my_shop_setup_service_charge", null, null);
    }

    void handlePickerResult(int resultCode, int resultPosition) {
        switch (resultCode) {
            // Only RESULT_OK applies a choice; cancel and any other code leave the selection
            // unchanged.
            case Activity.RESULT_OK:
                onPricingTypeChanged(resultPosition);
                break;

            case Activity.RESULT_CANCELED:
                break;
        }
    }

    void showPricingPicker() {
        OcListPickerActivity_.intentBuilder(this)
                .title(getString(R.string.oc_title_item_pricing))
                .options(pricingOptions)
                .selectedOption(pricingController.getPricingType().equals(TaxPriceType.PRICE_INCLUDED) ? 0 : 1)
                .hint(getString(R.string.oc_label_service_charge_pricing_hint))
                .startForResult(4098);
    }

    private void applyChanges() {
        // Writes into the baseline object itself; after a successful save the presenter's returned
        // Tax replaces it.
        serviceCharge.isActive = activeSwitch.isChecked();
        serviceCharge.percent = percentageInput.getPercentage();
        serviceCharge.setPriceType(pricingController.getPricingType());

        presenter.saveServiceCharge(serviceCharge);
    }

    /**
     * Holds the selected pricing type and keeps the row's label in step with it; hasChanges and
     * showPricingPicker read from here.
     */
    private class PricingTypeController {

        private OcTitleContentRowView pricingRow;
        private TaxPriceType pricingType;

        public PricingTypeController(OcTitleContentRowView rowView, TaxPriceType type) {
            pricingRow = rowView;
            setPricingType(type);
        }

        public TaxPriceType getPricingType() {
            return this.pricingType;
        }

        public void setPricingType(TaxPriceType type) {
            this.pricingType = type;

            // Any type other than included gets the added-to-price label.
            final int stringId = type.equals(TaxPriceType.PRICE_INCLUDED)
                    ? R.string.oc_label_service_charge_included
                    : R.string.oc_label_add_service_charge_to_price;
            pricingRow.setContent(stringId);
        }
    }
}
