/*
 * Screen for editing a shop address: region and district are picked in separate activities started
 * for result, while postal code and street are typed in. In new-address mode it asks the presenter
 * to load the current address, and on confirm it saves through the presenter, which closes the
 * screen on success. In the other mode it works on the address already in its field, fills in
 * missing region or district names through the presenter, and on confirm returns the edited
 * address to the caller. The presenter reports back through showProfile, setLoading and close, and
 * the shared address object holds every edit between those calls.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile;

import android.content.Intent;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.app.OchaManagerApp;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.base.BaseSettingActivity;

public class AddressSettingFragment extends BaseSettingActivity implements ShopProfileView {

    /**
     * Chooses between the two modes in setupViews and onActionClicked; it is true unless changed
     * before setupViews runs.
     */
    boolean isNewAddress = true;

    OcActionBar actionBar;
    OcTitleContentRowView regionRow;
    OcTitleContentRowView districtRow;
    OcTitleEditRowView postalCodeRow;
    OcEditText streetEditText;
    View loadingView;

    private AddressSettingPresenter presenter;
    /**
     * Working copy that the picker callbacks, showProfile and onActionClicked all write into;
     * setupViews leaves it non-null whenever a screen component exists.
     */
    Address address;
    private boolean loading = false;

    protected void setupViews() {
        super.actionBar = actionBar;
        setupActionBar();
        // Without a screen component the method stops here: no presenter is made and no row
        // listeners are attached.
        if (getScreenComponent() == null) return;
        presenter = new AddressSettingPresenter(this);
        getScreenComponent().injectAddressSettingView(presenter);

        regionRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (address == null) {
                    return;
                }
                RegionSelectActivity_.intentBuilder(v.getContext())
                        .regionId(address.regionId)
                        .startForResult(4097);
            }
        });
        districtRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The district picker needs a region, so it stays closed until a positive regionId
                // has been set.
                if (address == null || address.regionId <= 0) {
                    return;
                }
                DistrictSelectActivity_.intentBuilder(v.getContext())
                        .regionId(address.regionId)
                        .districtId(address.districtId)
                        .startForResult(4098);
            }
        });
        if (isNewAddress) {
            address = new Address();
            // Passes true for every language other than "en", so only English gets false.
            boolean thailandLocale = !"en".equals(OchaManagerApp.getInstance().getLanguage());
            presenter.loadAddress(thailandLocale);
        } else if (address != null) {
            // Names are looked up only when either one is blank; with both present the stored
            // address is drawn directly.
            if (StringUtils.isEmpty(address.regionName)
                    || StringUtils.isEmpty(address.districtName)) {
                presenter.fillAddressNames(address);
            } else {
                showProfile(address);
            }
        } else {
            address = new Address();
        }
    }

    @Override
    protected BasePresenter getPresenter() {
        return presenter;
    }

    @Override
    protected void onActionClicked() {
        // Typed fields are read only here, at confirm time, so they overwrite whatever the
        // presenter loaded into the address.
        address.postalCode = postalCodeRow.getContent();
        address.streetAddress = streetEditText.getText().toString();
        if (isNewAddress) {
            saveAddress();
        } else {
            // In edit mode nothing is saved here; the caller receives the address under
            // "key_address" with RESULT_OK.
            Intent intent = new Intent();
            intent.putExtra("key_address", address);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        // Disabling the action while busy works with the presenter's isLoading guard, so a second
        // confirm cannot start another request.
        loadingView.setVisibility(this.loading?View.VISIBLE:View.GONE);
        actionBar.setActionEnabled(!this.loading);
    }

    void onRegionSelected(int resultCode, long regionId, String name) {
        if (resultCode == RESULT_OK) {
            // A different region invalidates the chosen district
            if (regionId != address.regionId) {
                // Example: moving from region 5 to region 7 resets districtId to 0 and its name to
                // null, which also blanks the district row; choosing region 5 again keeps the
                // district.
                address.districtId = 0;
                address.districtName = null;
            }
            address.regionId = regionId;
            address.regionName = name;
            regionRow.setContent(address.regionName);
            districtRow.setContent(address.districtName);
        }
    }

    void onDistrictSelected(int resultCode, long districtId, String name) {
        if (resultCode == RESULT_OK) {
            address.districtId = districtId;
            address.districtName = name;
            districtRow.setContent(address.districtName);
        }
    }

    @Override
    public void showProfile(Address region) {
        if (region == null) return;
        // Fields are copied into the existing object rather than replacing it, so the reference
        // this screen holds stays the same.
        address.countryId = region.countryId;
        address.districtId = region.districtId;
        address.regionId = region.regionId;
        address.districtName = region.districtName;
        address.regionName = region.regionName;
        address.postalCode = region.postalCode;
        address.streetAddress = region.streetAddress;
        showAddress();
    }

    private void showAddress() {
        regionRow.setContent(address.regionName);
        districtRow.setContent(address.districtName);
        postalCodeRow.setContent(address.postalCode);
        streetEditText.setText(address.streetAddress);
    }

    private void saveAddress() {
        presenter.updateAddress(address);
    }

    @Override
    public void close() {
        finish();
    }

    void clearAddress() {
        // Replaces the working copy with an empty Address and redraws all four fields from it.
        address = new Address();
        showAddress();
    }

    @Override
    public boolean hasChanges() {
        // Always reports no pending changes.
        return false;
    }
}
