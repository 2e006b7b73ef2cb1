/*
 * Concrete shop setup activity that binds views and click handlers for ShopSetupBaseActivity and
 * offers an intent builder to start it. onCreate registers this activity with its own
 * OnViewChangedNotifier. setContentView then inflates the layout and notifies that notifier, which
 * runs onViewChanged: it looks up the tabs and action bar, attaches click listeners that call the
 * base class's open methods, and finally calls setupViews. Every setContentView overload notifies,
 * so replacing the content rebinds the views and runs setupViews again.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ochapos.manager.th.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class ShopSetupActivity_ extends ShopSetupBaseActivity
        implements HasViews, OnViewChangedListener {
    /**
     * Receives this activity as its listener in injectDependencies and notifies it after each
     * setContentView.
     */
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> instances = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Listeners registered during injection go to this activity's notifier
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                .replaceNotifier(annotationHelper);
        injectDependencies(savedInstanceState);
        super.onCreate(savedInstanceState);
        // The previous notifier is restored right after super.onCreate, so later registrations
        // elsewhere don't land here, while the listener already added stays.
        OnViewChangedNotifier
                .replaceNotifier(previousNotifier);
        // Views are bound only from here, after super.onCreate, so setupViews can't run before the
        // layout exists.
        setContentView(R.layout.ocha_manager_activity_shop_setup);


    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        // The cast to the caller's type is unchecked. A view of the wrong type fails with
        // ClassCastException at the assignment, and an id missing from the layout yields null.
        return (T) findViewById(id);
    }

    private void injectDependencies(Bundle savedInstanceState) {
        // This static call adds this activity to whichever notifier is current, which during
        // onCreate is annotationHelper.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Notifying after the super call lets onViewChanged find the views that were just set.
        annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        annotationHelper.notifyViewChanged((HasViews) this);
    }

    public static ShopSetupActivity_.IntentBuilder createIntentBuilder(Context context) {
        return new ShopSetupActivity_.IntentBuilder(context);
    }

    @Override
    public void onViewChanged(HasViews hasViews) {
        // Any id missing from the layout gives null, and the null checks below then skip that
        // listener. setupViews, however, expects all four stored tabs and actionBar to be present.
        taxesTab = hasViews.internalFindViewById(R.id.oc_tab_taxes);
        serviceChargeTab = hasViews.internalFindViewById(R.id.oc_tab_service_charge);
        openBillsTab = hasViews.internalFindViewById(R.id.oc_tab_open_bills);
        shopProfileTab = hasViews.internalFindViewById(R.id.oc_tab_shop_profile);
        actionBar = (OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar);
        // The report and printer tabs get listeners only and are not stored in fields.
        View view_reportTab = hasViews.internalFindViewById(R.id.oc_tab_report);
        View view_printerTab = hasViews.internalFindViewById(R.id.oc_tab_printers);

        if (taxesTab != null) {
            taxesTab.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view_) {
                            ShopSetupActivity_.this.openTaxSettings();
                        }
                    }
            );
        }
        if (view_reportTab != null) {
            view_reportTab.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view_) {
                            ShopSetupActivity_.this.openReportSettings();
                        }
                    }
            );
        }
        if (serviceChargeTab != null) {
            serviceChargeTab.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view_) {
                            ShopSetupActivity_.this.openServiceChargeSettings();
                        }
                    }
            );
        }
        if (openBillsTab != null) {
            openBillsTab.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view_) {
                            ShopSetupActivity_.this.openBillsSettings();
                        }
                    }
            );
        }
        if (view_printerTab != null) {
            view_printerTab.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view_) {
                            ShopSetupActivity_.this.openPrinterSettings();
                        }
                    }
            );
        }
        if (shopProfileTab != null) {
            shopProfileTab.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View view_) {
                            ShopSetupActivity_.this.openShopProfileSettings();
                        }
                    }
            );
        }
        // This runs last so that every field is assigned before setupViews reads it.
        setupViews();

    }

    /**
     * Builds an Intent for this activity. context, intent and lastOptions come from
     * ActivityIntentBuilder.
     */
    public static class IntentBuilder
            extends ActivityIntentBuilder<ShopSetupActivity_.IntentBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public IntentBuilder(Context context) {
            super(context, ShopSetupActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // The starter is chosen in order: support fragment, then platform fragment, then an
            // Activity context. Any other context starts the activity without a request code, so
            // no result comes back.
            if (supportFragment != null) {
                supportFragment.startActivityForResult(intent, requestCode);
            } else if (fragment != null) {
                fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else {
                if (context instanceof Activity) {
                    ActivityCompat
                            .startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                } else {
                    context.startActivity(intent, lastOptions);
                }
            }
            return new PostActivityStarter(context);
        }
    }
}
