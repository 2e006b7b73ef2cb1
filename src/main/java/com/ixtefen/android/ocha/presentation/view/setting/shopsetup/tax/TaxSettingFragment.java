/*
 * Implements a screen for editing the shop's VAT registration details and listing its tax entries.
 * It is driven by TaxSettingPresenter: setupViews builds the presenter and requests both the VAT
 * record and the tax list, and the presenter calls back showVatInfo and showTaxEntries. The VAT
 * switch decides whether the company fields and the tax list are visible. Each switch toggle and
 * text edit re-checks hasChanges against the last loaded vatInfo to enable the action bar button.
 * Pressing that button validates the fields and passes an updated vatInfo to the presenter.
 * Tapping a tax row, or calling openEditTax, opens EditTaxActivity_.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.tax;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.util.CurrencyFormatter;
import com.ixtefen.android.ocha.commonui.widget.ListDividerDecoration;
import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ixtefen.android.ocha.domain.interactor.enumdata.TaxType;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.TaxInfo;
import com.ixtefen.android.ocha.domain.interactor.tax.model.Tax;
import com.ixtefen.android.ocha.domain.interactor.tracking.TrackingPage;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.helper.UiUtils;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.base.BaseSettingActivity;
import com.ixtefen.android.ui.util.UiDimensions;
import com.ochapos.manager.th.R;

import java.util.ArrayList;
import java.util.List;

public class TaxSettingFragment extends BaseSettingActivity implements TaxSettingView {

    OcActionBar actionBar;
    OcTitleSwitchRowView taxSwitch;
    View companyInfoContainer;
    View addressContainer;
    View branchContainer;
    OcTitleEditRowView taxIdRow;
    OcTitleEditRowView registerNumberRow;
    OcTitleEditRowView companyNameRow;
    OcTitleEditRowView addressRow;
    OcTitleEditRowView branchRow;
    RecyclerView taxEntryList;
    View emptyView;
    OcTextView listFooter;
    TextView switchHint;
    View separator;

    private TaxSettingPresenter presenter;

    private TaxEntryAdapter adapter;
    /**
     * Backing list for the adapter; it is never null after setupViews and may be replaced
     * wholesale by showTaxEntries.
     */
    private List<Tax> taxEntries;
    /**
     * Recomputed on every showTaxEntries call by scanning the entries for the VAT type id.
     */
    private boolean vatEnabled;// true if has VAT

    /**
     * Baseline that hasChanges compares against and the object that saveTaxInfo fills in; it stays
     * null until a non-null record arrives, and a save creates it if needed.
     */
    private TaxInfo vatInfo;
    /**
     * Read by the presenter as a guard, so a VAT load and a save never run at the same time.
     */
    private boolean loading = false;

    protected void setupViews() {
        // hand the action bar to the base class before its setup runs
        super.actionBar = actionBar;
        setupActionBar();
        // Without a screen component nothing below runs, so no presenter is created and neither
        // load is requested.
        if (getScreenComponent() == null) {
            return;
        }

        presenter = new TaxSettingPresenter(this);
        OchaManagerApp.getInstance().getUserComponent().inject(presenter);

        // taxEntries must exist before the adapter is attached, because getItemCount reads it as
        // soon as the list lays out.
        taxEntries = new ArrayList<>();
        adapter = new TaxEntryAdapter();
        taxEntryList.setLayoutManager(new LinearLayoutManager(this));
        taxEntryList.setAdapter(adapter);
        ListDividerDecoration decoration = new ListDividerDecoration(this, DividerItemDecoration.VERTICAL, false);
        decoration.setDivider(ContextCompat.getDrawable(this, R.drawable.oc_line_divider));
        taxEntryList.addItemDecoration(decoration);

        taxSwitch.setSwitchListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // A toggle changes both which sections are shown and whether the form differs from
                // the saved record.
                updateSectionVisibility();
                actionBar.setActionEnabled(hasChanges());
            }
        });
        // One watcher is shared by all five edit rows, since every edit needs the same check.
        TextWatcher watcher = new TextWatcher() {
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
        };
        taxIdRow.addContentWatcher(watcher);
        registerNumberRow.addContentWatcher(watcher);
        branchRow.addContentWatcher(watcher);
        addressRow.addContentWatcher(watcher);
        companyNameRow.addContentWatcher(watcher);

        // Loads are requested last, after the adapter and listeners exist, so the callbacks can
        // update the views at once.
        presenter.loadVatInfo();
        presenter.loadTaxEntries();
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void showVatInfo(TaxInfo info) {
        // A null record is ignored, which leaves the fields and the vatInfo baseline as they were.
        if (info != null) {
            // vatInfo is set before the rows are filled. Listener callbacks that fire while the
            // rows are filled one at a time may briefly see a mismatch and enable the action. The
            // final setActionEnabled(false) resets it, so a freshly loaded record starts with the
            // button off.
            this.vatInfo = info;
            taxSwitch.setChecked(info.vatRegistered);
            registerNumberRow.setContent(info.registerId);
            taxIdRow.setContent(info.shopTaxKey);
            branchRow.setContent(info.branch);
            addressRow.setContent(info.companyAddress);
            companyNameRow.setContent(info.companyName);
            actionBar.setActionEnabled(false);
        }
    }

    private void saveTaxInfo() {
        // Validation applies only when VAT registration is switched on; turning it off can always
        // be saved.
        if (taxSwitch.isChecked()) {
            final String errMsg = validateInput();
            // validateInput returns an empty string when every check passes, so any non-empty
            // value is an error to show.
            if (!TextUtils.isEmpty(errMsg)) {
                UiUtils.showDialog(this, errMsg);
                return;
            }
        }

        if (vatInfo == null) {
            vatInfo = new TaxInfo();
        }
        vatInfo.vatRegistered = taxSwitch.isChecked();
        // When the switch is off, only the flag is updated; the company fields keep whatever
        // values vatInfo already held.
        if (vatInfo.vatRegistered) {
            vatInfo.shopTaxKey = taxIdRow.getContent();
            vatInfo.registerId = registerNumberRow.getContent();
            vatInfo.companyName = companyNameRow.getContent();
            vatInfo.companyAddress = addressRow.getContent();
            vatInfo.branch = branchRow.getContent();
        }
        presenter.saveVatInfo(vatInfo);
    }

    /**
     * Checks run in a fixed order and the first failure wins. For example, an empty company name
     * is reported even if the tax id is also wrong. Branch and register number may be empty and
     * only have upper limits.
     */
    private String validateInput() {
        if (companyNameRow.getContent().isEmpty()) {
            return getString(R.string.oc_company_name_required);
        }
        if (companyNameRow.getContent().length() > 65) {
            return String.format(getString(R.string.oc_long_company_name), 65);
        }
        if (addressRow.getContent().isEmpty()) {
            return getString(R.string.oc_company_address_required);
        }
        if (addressRow.getContent().length() > 180) {
            return String.format(getString(R.string.oc_long_company_address), 180);
        }
        if (branchRow.getContent().length() > 12) {
            return String.format(getString(R.string.oc_long_company_branch), 12);
        }
        if (registerNumberRow.getContent().length() > 15) {
            return String.format(getString(R.string.oc_long_register_number), 15);
        }
        final int taxIdLength = taxIdRow.getContent().length();
        // Only lengths of exactly 10 or 13 pass. A 12-character id fails here, and so does an
        // empty one.
        if (taxIdLength != 10 && taxIdLength != 13) {
            return getString(R.string.oc_tax_invoice_invalid_tax_id);
        }
        return "";
    }

    private void updateSectionVisibility() {
        boolean isVatSwitchUp = taxSwitch.isChecked();
        // With VAT on, the empty view and the list with its footer are mutually exclusive,
        // depending on whether any entries exist. With VAT off, all three are hidden.
        if (isVatSwitchUp) {
            if (taxEntries.size() == 0) {
                emptyView.setVisibility(View.VISIBLE);
                taxEntryList.setVisibility(View.GONE);
                listFooter.setVisibility(View.GONE);
            } else {
                emptyView.setVisibility(View.GONE);
                taxEntryList.setVisibility(View.VISIBLE);
                listFooter.setVisibility(View.VISIBLE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
            taxEntryList.setVisibility(View.GONE);
            listFooter.setVisibility(View.GONE);
        }
        companyInfoContainer.setVisibility(taxSwitch.isChecked() ? View.VISIBLE : View.GONE);
        addressContainer.setVisibility(taxSwitch.isChecked() ? View.VISIBLE : View.GONE);
        branchContainer.setVisibility(taxSwitch.isChecked() ? View.VISIBLE : View.GONE);
        separator.setVisibility(taxSwitch.isChecked() ? View.VISIBLE : View.GONE);
        switchHint.setText(taxSwitch.isChecked() ? R.string.oc_label_registered_info_hint : R.string.oc_label_enable_tax_hint);
    }

    @Override
    public void showTaxEntries(List<Tax> taxList) {
        // A null or empty result clears the current list in place. Otherwise the field switches to
        // the given list, which the adapter then reads directly.
        if (taxList == null || taxList.isEmpty()) {
            this.taxEntries.clear();
        } else {
            this.taxEntries = taxList;
        }
        vatEnabled = false;
        for (Tax tax : taxEntries) {
            if (tax.taxType == TaxType.VAT.id) {
                vatEnabled = true;
                break;
            }
        }
        adapter.notifyDataSetChanged();
        updateSectionVisibility();
    }

    @Override
    public boolean hasChanges() {
        // Returns false whenever no record has been loaded or saved, so the action stays disabled
        // until a baseline exists. Otherwise any single differing field or switch state counts as
        // a change.
        return vatInfo != null && (
                taxSwitch.isChecked() != vatInfo.vatRegistered ||
                        !taxIdRow.getContent().equals(vatInfo.shopTaxKey) ||
                        !registerNumberRow.getContent().equals(vatInfo.registerId) ||
                        !companyNameRow.getContent().equals(vatInfo.companyName) ||
                        !addressRow.getContent().equals(vatInfo.companyAddress) ||
                        !branchRow.getContent().equals(vatInfo.branch));
    }

    @Override
    protected void onActionClicked() {
        saveTaxInfo();
    }

    void openEditTax() {
        // Unlike a row tap, this passes no taxId and forwards vatEnabled unchanged.
        EditTaxActivity_.newBuilder(TaxSettingFragment.this)
                .hasVAT(vatEnabled)
                .start();
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        // Only clearing the flag has a visible effect here, by hiding the loading indicator;
        // setting it just records the state.
        if (!loading) {
            hideLoading();
        }
    }

    @Override
    public TrackingPage createTrackingEvent() {
        return new TrackingPage("ocm_my_shop_setup_tax", null, null);
    }

    private class TaxEntryAdapter extends RecyclerView.Adapter<TaxEntryViewHolder> {

        @Override
        public TaxEntryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final OcTitleContentRowView contentRowView = new OcTitleContentRowView(parent.getContext());
            // Each row is four spacing units tall and spans the full list width.
            contentRowView.setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, UiDimensions.SPACING_UNIT * 4));
            contentRowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is created once per row view but reads the entry from the tag
                    // set in onBindViewHolder, so it always acts on the entry currently bound. The
                    // passed hasVAT is true only when some VAT entry exists and the tapped row is
                    // not that entry. With entries [VAT, service], tapping VAT gives false and
                    // tapping service gives true.
                    Tax taxEntry = (Tax) v.getTag();
                    EditTaxActivity_.newBuilder(v.getContext()).taxId(taxEntry.clientId).hasVAT(vatEnabled && taxEntry.taxType != TaxType.VAT.id).start();
                }
            });
            return new TaxEntryViewHolder(contentRowView);
        }

        @Override
        public void onBindViewHolder(TaxEntryViewHolder holder, int position) {
            final Tax taxEntry = taxEntries.get(position);
            holder.contentRow.setTitle(taxEntry.name);
            // Inactive entries show the off label instead of their percentage.
            if (taxEntry.isActive) {
                holder.contentRow.setContent(CurrencyFormatter.formatPercent(holder.contentRow.getContext(), taxEntry.percent));
            } else {
                holder.contentRow.setContent(R.string.oc_label_off);
            }
            // Stored for the click listener, which has no direct access to the position.
            holder.itemView.setTag(taxEntry);
        }

        @Override
        public int getItemCount() {
            return taxEntries.size();
        }
    }

    private static class TaxEntryViewHolder extends RecyclerView.ViewHolder {
        OcTitleContentRowView contentRow;

        TaxEntryViewHolder(View itemView) {
            super(itemView);
            // The cast relies on onCreateViewHolder always passing an OcTitleContentRowView.
            contentRow = (OcTitleContentRowView) itemView;
            contentRow.setShowArrow(true);
        }
    }
}
