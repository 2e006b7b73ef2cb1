/*
 * Concrete branch-profile edit screen over EditChainShopProfileActivity. Before the parent's
 * onCreate it copies the ChainShop passed in the launch intent, then inflates the edit-branch
 * layout. Each setContentView overload hands the new hierarchy to onViewChanged, which binds the
 * action bar, name, address, owner rows and progress view, then calls initView. onActivityResult
 * dispatches two returning screens: request code 1 carries an Address to onAddressResult, and
 * request code 2 only reports its result code to onDiscardResult. The nested builder puts the
 * ChainShop under the "chainShop" key read at start-up.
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
import com.ixtefen.android.ocha.domain.interactor.chainstore.model.ChainShop;
import com.ixtefen.android.ocha.domain.interactor.shopsetting.Address;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class OchaChainStoreEditActivity_ extends EditChainShopProfileActivity implements HasViews, OnViewChangedListener {

    private final OnViewChangedNotifier aaHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedObjects = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // aaHelper becomes the current notifier just long enough for initialize to register this
        // activity as its listener and for super.onCreate to run.
        OnViewChangedNotifier previousHelper = OnViewChangedNotifier.replaceNotifier(this.aaHelper);
        // saveProfile here only reads the intent extras into chainShop; calling it before
        // super.onCreate gives the parent the shop already.
        initialize(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousHelper);
        // This goes through the override, which notifies aaHelper and so binds the fields and
        // calls initView.
        setContentView(R.layout.ocha_chain_store_edit_branch_page);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void initialize(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        saveProfile();
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notification comes after the superclass installs the views, so lookups in onViewChanged
        // find them; all three overloads follow this order.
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

    public static OchaChainStoreEditBuilder createBuilder(Context context) {
        return new OchaChainStoreEditBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        this.actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
        this.nameRow = (OcTitleEditRowView) hasViews.internalFindViewById(R.id.oc_branch_name_row);
        this.addressRow = (OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_branch_address_row);
        this.ownerNameRow = (OcTitleEditRowView) hasViews.internalFindViewById(R.id.oc_branch_manager_name_edit_row);
        this.ownerMobileRow = (OcTitleEditRowView) hasViews.internalFindViewById(R.id.oc_branch_mobile_number_edit_row);
        this.progressView = hasViews.internalFindViewById(R.id.oc_loading_spinner);
        // No click listeners are attached here; initView runs once every field above is assigned,
        // and again whenever content is replaced.
        initView();
    }

    private void saveProfile() {
        Bundle extras_ = getIntent().getExtras();
        // chainShop is replaced only when the extras contain the key; a missing key keeps the
        // existing value.
        if (extras_ != null && extras_.containsKey("chainShop")) {
            this.chainShop = (ChainShop) extras_.getSerializable("chainShop");
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Runs when a new intent is set, so chainShop follows the newest intent; views are not
        // re-initialised here.
        saveProfile();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes other than 1 and 2 go only to the superclass handler.
        switch (requestCode) {
            case 1: {
                // Null result data is replaced by an empty Bundle, so onAddressResult gets a null
                // address instead of this method throwing.
                Bundle extras_ = data != null && data.getExtras() != null ? data.getExtras() : new Bundle();
                Address address = (Address) extras_.getSerializable("key_address");
                onAddressResult(resultCode, address);
                return;
            }
            // No data is read for this code; only resultCode is forwarded.
            case 2:
                onDiscardResult(resultCode);
                return;
        }
    }

    /**
     * Launch builder for this activity; setChainShop writes the "chainShop" extra consumed by
     * saveProfile.
     */
    public static class OchaChainStoreEditBuilder extends ActivityIntentBuilder<OchaChainStoreEditBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public OchaChainStoreEditBuilder(Context context) {
            super(context, OchaChainStoreEditActivity_.class);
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

        public OchaChainStoreEditBuilder setChainShop(ChainShop chainShop) {
            return super.extra("chainShop", chainShop);
        }
    }
}
