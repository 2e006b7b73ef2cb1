/*
 * Inventory settings screen that binds layout views into the base activity's fields and routes
 * their clicks to its handlers. onCreate installs viewNotifier while this activity registers as
 * listener, then restores the previous notifier before calling setContentView. Each setContentView
 * overload fires viewNotifier, so onViewChanged finds the views, attaches click listeners and
 * calls initViews. Results from the email setup screen come back through onActivityResult. The
 * nested builder can start this screen from a support fragment, a framework fragment, an activity
 * or a plain context.
 */
package com.ixtefen.android.ocha.presentation.view.inventory.setting;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ochapos.manager.th.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.PostActivityStarter;

public final class InventorySettingActivity_ extends InventorySettingBaseActivity implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener {

    private final org.androidannotations.api.view.OnViewChangedNotifier viewNotifier = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> injectedExtras = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The listener must register while viewNotifier is installed. Restoring the previous
        // notifier afterwards keeps other components' registrations apart, and viewNotifier still
        // holds this listener.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(this.viewNotifier);
        this.injectState(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // The layout is inflated after super.onCreate, so the base activity is already created
        // when views are bound and initViews runs.
        this.setContentView(R.layout.ocha_manager_activity_inventory_setting);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    private void injectState(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        // Every setContentView overload notifies, so replacing the content view binds the fields
        // and click listeners to the new views again.
        super.setContentView(layoutResID);
        this.viewNotifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.viewNotifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.viewNotifier.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    public static InventorySettingActivityBuilder builder(Context context) {
        return new InventorySettingActivityBuilder(context);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        this.actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
        this.inventorySwitch = (OcTitleSwitchRowView) hasViews.internalFindViewById(R.id.oc_switch_inventory);
        this.emailWarningSwitch = (OcTitleSwitchRowView) hasViews.internalFindViewById(R.id.oc_switch_warning_email);
        this.emailLayout = hasViews.internalFindViewById(R.id.oc_layout_email);
        this.emailRecycler = (RecyclerView) hasViews.internalFindViewById(R.id.oc_recyclerview_email);
        this.emailSetupButton = hasViews.internalFindViewById(R.id.oc_btn_setup_email);
        this.loadingSpinner = hasViews.internalFindViewById(R.id.oc_loading_spinner);
        // Any of these ids may be missing from the inflated layout, so a click listener is
        // attached only to a view that was found.
        if (this.inventorySwitch != null) {
            this.inventorySwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InventorySettingActivity_.this.onInventorySwitchClicked();
                }
            });
        }

        if (this.emailWarningSwitch != null) {
            this.emailWarningSwitch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InventorySettingActivity_.this.onEmailWarningClicked();
                }
            });
        }

        if (this.emailSetupButton != null) {
            this.emailSetupButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    InventorySettingActivity_.this.openEmailSetup();
                }
            });
        }

        // initViews runs last because it configures the action bar, the email list and the
        // presenter through the fields assigned above.
        this.initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 14664, which openEmailSetup() starts its activity with, are
        // forwarded.
        if (requestCode == 14664) {
            this.onEmailSetupResult(resultCode);
        }

    }

    /**
     * Builds the intent for this screen. startForResult picks the first available launcher: the
     * support fragment, then the framework fragment, then an activity context, then a plain
     * context.
     */
    public static class InventorySettingActivityBuilder extends org.androidannotations.api.builder.ActivityIntentBuilder<InventorySettingActivityBuilder> {

        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public InventorySettingActivityBuilder(Context context) {
            super(context, InventorySettingActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(this.intent, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(this.intent, requestCode, this.lastOptions);
            } else if (this.context instanceof Activity) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                // The request code is not used in this branch, so no result comes back to the
                // caller.
                this.context.startActivity(this.intent, this.lastOptions);
            }

            return new PostActivityStarter(this.context);
        }
    }
}
