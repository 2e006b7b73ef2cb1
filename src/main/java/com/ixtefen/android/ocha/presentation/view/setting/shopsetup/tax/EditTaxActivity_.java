/*
 * Binds EditTaxBaseActivity to the ocha_activity_edit_tax layout and wires its inputs and picker
 * results. onCreate installs this class's OnViewChangedNotifier, registers itself and reads the
 * taxId and hasVAT extras before the base onCreate, then restores the previous notifier and sets
 * the layout. Every setContentView overload fires onViewChanged, which assigns the view fields,
 * attaches click handlers and finally calls setupViews, so the extras are in place before the
 * screen is set up. EditTaxActivityBuilder launches the screen with those extras, and
 * onActivityResult routes the two picker results back to the base class.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.tax;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;

import com.ixtefen.android.ocha.commonui.widget.OcActionBar;
import com.ixtefen.android.ocha.commonui.widget.OcPercentageEditText;
import com.ixtefen.android.ocha.commonui.widget.OcTextView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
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

public final class EditTaxActivity_ extends EditTaxBaseActivity implements HasViews, OnViewChangedListener {
    private final OnViewChangedNotifier annotationHelper = new OnViewChangedNotifier();
    private final Map<Class<?>, Object> beans = new HashMap<>();

    /**
     * Registration must happen while annotationHelper is the current notifier, which onCreate
     * arranges, so that later setContentView calls notify this activity.
     */
    private void initInjections(Bundle savedInstanceState) {
        OnViewChangedNotifier.registerOnViewChangedListener((OnViewChangedListener) this);
        readExtras();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // replaceNotifier returns the notifier that was current; restoring it afterwards limits
        // the swap to this activity's creation.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(this.annotationHelper);
        initInjections(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // This runs after the notifier is restored and goes through the override below, which
        // triggers onViewChanged and thus setupViews.
        setContentView(R.layout.ocha_activity_edit_tax);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each overload notifies, so any later setContentView call rebinds the fields and runs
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

    public static EditTaxActivity_.EditTaxActivityBuilder newBuilder(Context context) {
        return new EditTaxActivity_.EditTaxActivityBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(final HasViews hasViews) {
        // Fields are looked up by id in the current content view; an id missing from the layout
        // leaves its field null.
        this.actionBar = ((OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar));
        this.taxEnabledSwitch = ((OcTitleSwitchRowView) hasViews.internalFindViewById(R.id.oc_switch_tax_enabled));
        this.taxNameEdit = ((OcTitleEditRowView) hasViews.internalFindViewById(R.id.oc_edit_tax_name));
        this.taxPercentageEdit = ((OcPercentageEditText) hasViews.internalFindViewById(R.id.oc_edit_tax_percentage));
        this.pricingRow = ((OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_row_item_pricing));
        this.deleteButton = ((OcTextView) hasViews.internalFindViewById(R.id.oc_btn_delete_tax));
        this.loadingSpinner = hasViews.internalFindViewById(R.id.oc_loading_spinner);
        this.taxTypeRow = ((OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_row_tax_type));
        // Listeners are attached only to views that exist, so a layout without one of these rows
        // simply lacks that action.
        if (this.deleteButton != null) {
            this.deleteButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    EditTaxActivity_.this.showDeleteConfirmation();
                }
            });
        }
        if (this.pricingRow != null) {
            this.pricingRow.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    EditTaxActivity_.this.showPricingPicker();
                }
            });
        }
        if (this.taxTypeRow != null) {
            this.taxTypeRow.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    EditTaxActivity_.this.showTaxTypePicker();
                }
            });
        }
        // This runs last, after every field is assigned, because setupViews reads them.
        EditTaxActivity_.this.setupViews();
    }

    public static class EditTaxActivityBuilder extends ActivityIntentBuilder<EditTaxActivity_.EditTaxActivityBuilder> {
        private Fragment fragment;
        private androidx.fragment.app.Fragment supportFragment;

        public EditTaxActivityBuilder(Context context) {
            super(context, EditTaxActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Picks the first available launcher: the support fragment, then the framework
            // fragment, then the context as an Activity. Any other context starts the screen
            // without a result, so requestCode goes unused there.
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

        public EditTaxActivity_.EditTaxActivityBuilder taxId(String taxId) {
            // Stored under the key "taxId", which readExtras reads back; an empty or absent id
            // makes setupViews treat the screen as a new tax.
            return (EditTaxActivity_.EditTaxActivityBuilder) super.extra("taxId", taxId);
        }

        public EditTaxActivity_.EditTaxActivityBuilder hasVAT(Boolean hasVAT) {
            // The caller must set this: setupViews unboxes hasVAT, so a launch without this extra
            // leaves it null and fails there.
            return (EditTaxActivity_.EditTaxActivityBuilder) super.extra("hasVAT", hasVAT);
        }
    }

    private void readExtras() {
        Bundle extras_ = getIntent().getExtras();
        // A missing extras bundle or key leaves the field as it was rather than clearing it.
        if (extras_ != null) {
            if (extras_.containsKey("taxId")) {
                this.taxId = ((String) extras_.getString("taxId"));
            }
            if (extras_.containsKey("hasVAT")) {
                this.hasVAT = ((Boolean) extras_.getSerializable("hasVAT"));
            }
        }
    }

    @Override
    public void setIntent(Intent newIntent) {
        super.setIntent(newIntent);
        // Re-reads extras when a new intent arrives; the fields update, but nothing here re-runs
        // setupViews.
        readExtras();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code other than these two falls through with no action.
        switch (requestCode) {
            // 1000 and 1001 are the request codes passed by showPricingPicker and
            // showTaxTypePicker.
            case 1000:
                Bundle bundle;
                // With no result data an empty Bundle is used, so getInt returns 0. For example, a
                // cancelled picker with no data gives option 0, which onPricingPicked ignores
                // because resultCode is not RESULT_OK.
                if ((data != null) && (data.getExtras() != null)) {
                    bundle = data.getExtras();
                } else {
                    bundle = new Bundle();
                }
                onPricingPicked(resultCode, bundle.getInt("SELECTED_OPTION"));
                break;
            case 1001:
                if ((data != null) && (data.getExtras() != null)) {
                    bundle = data.getExtras();
                } else {
                    bundle = new Bundle();
                }
                onTaxTypePicked(resultCode, bundle.getInt("SELECTED_OPTION"));
                break;
        }
    }
}
