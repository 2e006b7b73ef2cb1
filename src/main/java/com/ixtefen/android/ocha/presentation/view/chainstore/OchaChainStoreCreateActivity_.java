/*
 * Concrete branch-creation screen over CreateBranchActivity. onCreate reads a list of shop
 * summaries from the launch intent, runs the parent's creation, then inflates the create-branch
 * layout, and the setContentView overrides forward the new hierarchy to onViewChanged. That method
 * binds the name, address, manager and source-shop rows plus the loading view, hooks the
 * source-shop row to showShopPicker and calls setupViews. An address returned under request code 1
 * reaches onAddressSelected. The nested builder writes the "mShopNameList" extra that submit
 * reads.
 */
package com.ixtefen.android.ocha.presentation.view.chainstore;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.ixtefen.android.ocha.presentation.view.chainstore.model.ShopSummary;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class OchaChainStoreCreateActivity_ extends CreateBranchActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier aaHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Pointing the static current notifier at aaHelper for the span of initialize and
        // super.onCreate makes the listener registration inside initialize land on this instance's
        // helper; the old notifier is restored afterwards.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(this.aaHelper);
        // submit here copies the shop list from the intent extras before super.onCreate, so the
        // parent's onCreate can already see shops.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // Setting the layout fires onViewChanged through the override below, which is where the
        // view fields get assigned.
        setContentView(R.layout.ocha_chain_store_create_branch_page);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        submit();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every content-setting overload notifies after delegating, so the rows are looked up in
        // the hierarchy just installed.
        this.aaHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.aaHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.aaHelper.notifyViewChanged((HasViews) this);
    }

    public static OchaChainStoreCreateBuilder createBuilder(Context context) {
        return new OchaChainStoreCreateBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
        this.nameRow = (OcTitleEditRowView) hasViews.internalFindViewById(R.id.oc_branch_name_edit_row);
        this.shopRow = (OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_branch_address_row);
        this.managerNameRow = (OcTitleEditRowView) hasViews.internalFindViewById(R.id.oc_branch_manager_name_edit_row);
        this.managerMobileRow = (OcTitleEditRowView) hasViews.internalFindViewById(R.id.oc_branch_mobile_no_edit_row);
        this.shopSelectRow = (OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_from_chooser);
        this.progressView = hasViews.internalFindViewById(R.id.oc_loading_spinner);
        // Guarded so a layout lacking the chooser row leaves shopSelectRow null without a crash;
        // only this row gets a click handler in this method.
        if (this.shopSelectRow != null) {
            this.shopSelectRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    OchaChainStoreCreateActivity_.this.showShopPicker();
                }
            });
        }
        // Called last, after all row fields are assigned.
        setupViews();
    }

    private void submit() {
        Bundle extras_ = getIntent().getExtras();
        // The list is taken only when the key is present; otherwise shops keeps its current value.
        if (extras_ != null && extras_.containsKey("mShopNameList")) {
            this.shops = (ArrayList) extras_.getSerializable("mShopNameList");
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // A replacement intent re-runs the extras read but triggers no view refresh here.
        submit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled; other codes reach only the superclass.
        switch (requestCode) {
            case 1:
                // With no result data an empty Bundle stands in, so getSerializable gives null:
                // when the started screen finishes without setting a result, Android delivers
                // RESULT_CANCELED with null data, and onAddressSelected receives that code and a
                // null address.
                Bundle extras_ = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
                Address address = (Address) extras_.getSerializable("key_address");
                onAddressSelected(resultCode, address);
                break;
        }
    }

    /**
     * Builder for launching this screen; setShopNameList stores the list under "mShopNameList",
     * the key submit reads back.
     */
    public static class OchaChainStoreCreateBuilder extends ActivityIntentBuilder<OchaChainStoreCreateBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public OchaChainStoreCreateBuilder(Context context) {
            super(context, OchaChainStoreCreateActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else {
                if (this.fragment != null) {
                    this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
                } else if (this.context instanceof Activity) {
                    ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
                } else {
                    this.context.startActivity(this.intent, this.lastOptions);
                }
            }
            return new PostActivityStarter(this.context);
        }

        public OchaChainStoreCreateBuilder setShopNameList(ArrayList<ShopSummary> shopNameList) {
            return super.extra("mShopNameList", shopNameList);
        }
    }
}
