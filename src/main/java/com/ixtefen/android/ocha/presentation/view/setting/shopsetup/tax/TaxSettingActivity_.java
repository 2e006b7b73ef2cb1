/*
 * Binds TaxSettingFragment's view fields to the ocha_manager_activity_tax layout. onCreate makes
 * this class's OnViewChangedNotifier current while it registers itself and runs the base onCreate,
 * then restores the previous notifier and sets the layout. Each setContentView overload fires
 * onViewChanged, which looks the fields up by id, attaches the add-tax click handler and then
 * calls setupViews, so the base class sees its fields set before setup. Unlike the tax edit
 * screen, no intent extras are read and TaxSettingActivityBuilder offers none.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.tax;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleEditRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ochapos.manager.th.R;

import org.androidannotations.api.builder.ActivityIntentBuilder;
import org.androidannotations.api.builder.PostActivityStarter;
import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

import java.util.HashMap;
import java.util.Map;

public final class TaxSettingActivity_ extends TaxSettingFragment implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans = new HashMap<>();

    private void initInjections(Bundle savedInstanceState) {
        // Registration happens while annotationHelper is the current notifier, which onCreate
        // arranges, so later setContentView calls reach onViewChanged.
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier in place beforehand is kept and restored after the base onCreate, so the
        // swap covers only this creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This goes through the override below, so setting the layout is what binds the views and
        // runs setupViews.
        setContentView(R.layout.ocha_manager_activity_tax);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Every overload notifies, so any later setContentView rebinds the fields and calls
        // setupViews again.
        this.annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        this.annotationHelper.notifyViewChanged((HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        this.annotationHelper.notifyViewChanged((HasViews) this);
    }

    public static TaxSettingActivity_.TaxSettingActivityBuilder newBuilder(Context context) {
        return new TaxSettingActivity_.TaxSettingActivityBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        // Each field comes from the current content view by id; an id missing from the layout
        // leaves that field null.
        this.actionBar = ((OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar));
        this.taxSwitch = ((OcTitleSwitchRowView) hasViews.internalFindViewById(R.id.oc_switch_vat_registered));
        this.companyInfoContainer = hasViews.internalFindViewById(R.id.oc_tax_info_container);
        this.addressContainer = hasViews.internalFindViewById(R.id.oc_tax_section);
        this.branchContainer = hasViews.internalFindViewById(R.id.oc_registered_section);
        this.taxIdRow = ((OcTitleEditRowView) hasViews.internalFindViewById(R.id.oc_edit_tax_id));
        this.registerNumberRow = ((OcTitleEditRowView) hasViews.internalFindViewById(R.id.oc_edit_tax_register_number));
        this.companyNameRow = ((OcTitleEditRowView) hasViews.internalFindViewById(R.id.oc_edit_company_name));
        this.addressRow = ((OcTitleEditRowView) hasViews.internalFindViewById(R.id.oc_edit_company_address));
        this.branchRow = ((OcTitleEditRowView) hasViews.internalFindViewById(R.id.oc_edit_branch));
        this.taxEntryList = ((RecyclerView) hasViews.internalFindViewById(R.id.oc_recyclerview_tax));
        this.emptyView = hasViews.internalFindViewById(R.id.oc_layout_empty);
        this.listFooter = ((OcTextView) hasViews.internalFindViewById(R.id.oc_text_tax_hint));
        this.switchHint = ((TextView) hasViews.internalFindViewById(R.id.oc_text_enable_setting_hint));
        this.separator = hasViews.internalFindViewById(R.id.oc_btn_add_tax);
        // The view stored in separator is the one with id oc_btn_add_tax; a click on it calls
        // openEditTax, and no listener is set if the layout lacks it.
        if (this.separator != null) {
            this.separator.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    TaxSettingActivity_.this.openEditTax();
                }
            });
        }
        // This is called last, after all fields are assigned, because setupViews works with them.
        TaxSettingActivity_.this.setupViews();
    }

    /**
     * Launches this screen with no extras; newBuilder is its entry point.
     */
    public static class TaxSettingActivityBuilder extends ActivityIntentBuilder<TaxSettingActivity_.TaxSettingActivityBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public TaxSettingActivityBuilder(Context context) {
            super(context, TaxSettingActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the first available launcher: the support fragment, then the framework
            // fragment, then the context as an Activity. Any other context starts the screen
            // without a result, so the request code goes unused there.
            if (this.supportFragment != null) {
                this.supportFragment.startActivityForResult(intent, requestCode);
            } else if (this.fragment != null) {
                this.fragment.startActivityForResult(intent, requestCode, lastOptions);
            } else if ((this.context instanceof Activity)) {
                ActivityCompat.startActivityForResult((Activity) this.context, this.intent, requestCode, this.lastOptions);
            } else {
                this.context.startActivity(this.intent, this.lastOptions);
            }
            return new PostActivityStarter(this.context);
        }
    }
}
