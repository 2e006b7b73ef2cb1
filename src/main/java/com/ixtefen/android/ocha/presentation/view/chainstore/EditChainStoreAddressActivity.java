/*
 * Lets the user build an address from a region, district, postal code and street. setupViews wires
 * the action bar and the pickers. When the given address has ids without matching names, it asks
 * EditChainStoreAddressPresenter to load them, and the results come back through setLoading and
 * showProfile. Region and district choices are written into address as they are made. The postal
 * code and street are read from the views only when the action is pressed.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

import android.content.Intent;
import android.view.View;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.ixtefen.android.ocha.domain.util.StringUtils;
import com.ixtefen.android.ocha.presentation.view.activity.BaseActivity;
import com.ixtefen.android.ocha.presentation.view.base.BasePresenter;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.DistrictSelectActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.RegionSelectActivity_;
import com.ixtefen.android.ocha.presentation.view.setting.shopsetup.shopprofile.ShopProfileView;

/**
 * Edits an address and returns it to the caller under "key_address" with RESULT_OK.
 */
public class EditChainStoreAddressActivity extends BaseActivity implements ShopProfileView {
    OcActionBar actionBar;
    OcTitleContentRowView regionRow;
    OcTitleContentRowView districtRow;
    OcTitleEditRowView postalCodeRow;
    OcEditText streetAddressEdit;
    View contentLayout;
    /**
     * The address being edited. The same instance is updated in place and returned.
     */
    Address address;
    private EditChainStoreAddressPresenter presenter6;
    /**
     * The presenter reads this through isLoading to skip a second load while one is still running.
     */
    private boolean loading;

    void setupViews() {
        this.presenter6 = new EditChainStoreAddressPresenter(this);
        this.getFeatureComponent().inject(this.presenter6);
        this.actionBar.setActionListener(new OcActionBar.ActionListener() {
            @Override
            public void onAction() {
                // Region and district are already stored in address, so only these two fields are
                // copied from the views here.
                EditChainStoreAddressActivity.this.address.postalCode = EditChainStoreAddressActivity.this.postalCodeRow.getContent();
                EditChainStoreAddressActivity.this.address.streetAddress = EditChainStoreAddressActivity.this.streetAddressEdit.getText().toString();
                Intent result = new Intent();
                result.putExtra("key_address", EditChainStoreAddressActivity.this.address);
                EditChainStoreAddressActivity.this.setResult(RESULT_OK, result);
                EditChainStoreAddressActivity.this.finish();
            }

            @Override
            public void onNavigate() {
                EditChainStoreAddressActivity.this.finish();
            }
        });
        this.regionRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(EditChainStoreAddressActivity.this.address == null) {
                    return;
                }

                RegionSelectActivity_.intentBuilder(v.getContext()).regionId(EditChainStoreAddressActivity.this.address.regionId).startForResult(4097);
            }
        });
        this.districtRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The district picker needs a chosen region, so it does nothing while regionId is
                // zero or less.
                if(EditChainStoreAddressActivity.this.address == null || EditChainStoreAddressActivity.this.address.regionId <= 0L) {
                    return;
                }

                DistrictSelectActivity_.intentBuilder(v.getContext()).regionId(EditChainStoreAddressActivity.this.address.regionId).districtId(EditChainStoreAddressActivity.this.address.districtId).startForResult(4098);
            }
        });
        if(this.address != null) {
            // Region or district names are missing, so they are loaded first.
            if(this.address.regionId > 0L && StringUtils.isEmpty(this.address.regionName) || this.address.districtId > 0L && StringUtils.isEmpty(this.address.districtName)) {
                // Despite its name, this runs LoadAddressTask to fetch the names, and the result
                // arrives in showProfile.
                this.presenter6.saveAddress(this.address);
            } else {
                this.showProfile(this.address);
            }
        } else {
            // A null input starts from a blank address, so the pickers and the action can write
            // into it.
            this.address = new Address();
        }

    }

    @Override
    protected BasePresenter getPresenter() {
        return this.presenter6;
    }

    @Override
    public boolean isLoading() {
        return this.loading;
    }

    @Override
    public void setLoading(boolean loading) {
        this.loading = loading;
        // 0 is View.VISIBLE and 8 is View.GONE, so contentLayout is shown while loading and hidden
        // otherwise. The action stays disabled while loading.
        this.contentLayout.setVisibility(this.loading? 0: 8);
        this.actionBar.setActionEnabled(!this.loading);
    }

    void onRegionSelected(int resultCode, long regionId, String regionName) {
        if(resultCode == RESULT_OK) {
            // A different region invalidates the district. Moving from region 5 to region 7 resets
            // districtId to 0 and districtName to null, while choosing region 5 again keeps the
            // district.
            if(regionId != this.address.regionId) {
                this.address.districtId = 0L;
                this.address.districtName = null;
            }

            this.address.regionId = regionId;
            this.address.regionName = regionName;
            this.regionRow.setContent(this.address.regionName);
            this.districtRow.setContent(this.address.districtName);
        }
    }

    void onDistrictSelected(int resultCode, long districtId, String districtName) {
        if(resultCode == RESULT_OK) {
            this.address.districtId = districtId;
            this.address.districtName = districtName;
            this.districtRow.setContent(this.address.districtName);
        }
    }

    @Override
    public void showProfile(Address profile) {
        if(profile == null) {
            return;
        }

        // Copies field by field into the existing address instead of replacing it, so the instance
        // returned on save stays the same object.
        this.address.countryId = profile.countryId;
        this.address.districtId = profile.districtId;
        this.address.regionId = profile.regionId;
        this.address.districtName = profile.districtName;
        this.address.regionName = profile.regionName;
        this.address.postalCode = profile.postalCode;
        this.address.streetAddress = profile.streetAddress;
        this.fillViews();
    }

    private void fillViews() {
        this.regionRow.setContent(this.address.regionName);
        this.districtRow.setContent(this.address.districtName);
        this.postalCodeRow.setContent(this.address.postalCode);
        this.streetAddressEdit.setText(this.address.streetAddress);
    }

    @Override
    public void close() {
        this.finish();
    }

    /**
     * Replaces address with a blank one and clears the rows to match.
     */
    void resetAddress() {
        this.address = new Address();
        this.fillViews();
    }
}
