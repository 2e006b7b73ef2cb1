/*
 * Binds the service charge screen's layout to ServiceChargeSettingBaseActivity using
 * AndroidAnnotations view notification. onCreate registers this activity as a view-change
 * listener, then sets the layout. Every setContentView override fires onViewChanged, which looks
 * up the four widgets, wires the pricing row click and calls initViews. onActivityResult routes
 * the pricing picker's result back to handlePickerResult. IntentBuilder starts this screen from an
 * activity, a fragment or a plain context.
 */
package com.ixtefen.android.ocha.presentation.view.setting.shopsetup.servicecharge;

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
import com.ixtefen.android.ocha.commonui.widget.OcTitleContentRowView;
import com.ixtefen.android.ocha.commonui.widget.OcTitleSwitchRowView;
import com.ochapos.manager.th.R;

import java.util.HashMap;
import java.util.Map;

import org.androidannotations.api.builder.PostActivityStarter;

public final class ServiceChargeSettingActivity_ extends ServiceChargeSettingBaseActivity
    implements org.androidannotations.api.view.HasViews, org.androidannotations.api.view.OnViewChangedListener
{

    private final org.androidannotations.api.view.OnViewChangedNotifier onViewChangedNotifier_ = new org.androidannotations.api.view.OnViewChangedNotifier();
    private final Map<Class<?>, Object> beanHolder_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Swaps in this activity's notifier while init_ and super.onCreate run, so listeners
        // registered in that window attach here; the previous one is restored after.
        org.androidannotations.api.view.OnViewChangedNotifier previousNotifier = org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.api.view.OnViewChangedNotifier.replaceNotifier(previousNotifier);
        // Set after the notifier is restored; the override below still notifies this activity's
        // own notifier, so onViewChanged and initViews run from this call.
        setContentView(R.layout.ocha_manager_activity_service_charge);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each content change re-runs onViewChanged, which rebinds the fields and calls initViews
        // again.
        onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.notifyViewChanged((org.androidannotations.api.view.HasViews) this);
    }

    private void init_(Bundle savedInstanceState) {
        // Registers with whichever notifier is current, which onCreate has just made this
        // activity's own.
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener((org.androidannotations.api.view.OnViewChangedListener) this);
    }

    public static ServiceChargeSettingActivity_.IntentBuilder intent(Context context) {
        return new ServiceChargeSettingActivity_.IntentBuilder(context);
    }

    @Override
    public <T extends View> T internalFindViewById(int id) {
        return findViewById(id);
    }

    @Override
    public void onViewChanged(org.androidannotations.api.view.HasViews hasViews) {
        actionBar = ((OcActionBar) hasViews.internalFindViewById(R.id.oc_action_bar));
        activeSwitch = ((OcTitleSwitchRowView) hasViews.internalFindViewById(R.id.oc_switch_active));
        percentageInput = ((OcPercentageEditText) hasViews.internalFindViewById(R.id.oc_edit_service_charge_percentage));
        pricingRow = ((OcTitleContentRowView) hasViews.internalFindViewById(R.id.oc_row_item_pricing));
        // The click is wired only when the layout has the pricing row.
        if (pricingRow != null) {
            pricingRow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ServiceChargeSettingActivity_.this.showPricingPicker();
                }

            }
            );
        }
        // Runs after the fields above are assigned, since initViews uses all four widgets.
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Matches the request code showPricingPicker passes to startForResult.
            case 4098 :
                // Missing data or extras become an empty Bundle, so getInt returns 0 and a result
                // of RESULT_OK would select the first option.
                Bundle extras_ = ((data!= null)&&(data .getExtras()!= null))?data .getExtras():new Bundle();
                handlePickerResult(resultCode, extras_.getInt("SELECTED_OPTION"));
                break;
            default:
                break;
        }
    }

    public static class IntentBuilder
        extends org.androidannotations.api.builder.ActivityIntentBuilder<ServiceChargeSettingActivity_.IntentBuilder>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder(Context context) {
            super(context, ServiceChargeSettingActivity_.class);
        }

        @Override
        public PostActivityStarter startForResult(int requestCode) {
            // Tries the support fragment first, then the platform fragment, then the context. Only
            // the last two pass lastOptions.
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(intent, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(intent, requestCode, lastOptions);
                } else {
                    if (context instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) context), intent, requestCode, lastOptions);
                    } else {
                        // A context that is not an activity cannot receive a result, so it starts
                        // without a request code.
                        context.startActivity(intent, lastOptions);
                    }
                }
            }
            return new PostActivityStarter(context);
        }

    }

}
