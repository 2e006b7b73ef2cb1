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

import org.androidannotations.a.a.e;

/**
 * Activity that binds the service charge views and starts the item pricing picker.
 */
public final class ServiceChargeSettingActivity_ extends ServiceChargeSettingBaseActivity
    implements org.androidannotations.a.b.a_2, org.androidannotations.a.b.b_2
{

    private final org.androidannotations.a.b.c_2 onViewChangedNotifier_ = new org.androidannotations.a.b.c_2();
    private final Map<Class<?>, Object> beanHolder_ = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in during init and then restored, so only this activity
        // registers with it.
        org.androidannotations.a.b.c_2 previousNotifier = org.androidannotations.a.b.c_2.a(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        org.androidannotations.a.b.c_2.a(previousNotifier);
        // setContentView is overridden below, so the view-binding callback runs once the layout is
        // inflated.
        setContentView(R.layout.ocha_manager_activity_service_charge);
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Each setContentView variant triggers binding, so the views are found however the layout
        // is set.
        onViewChangedNotifier_.a((org.androidannotations.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(view, params);
        onViewChangedNotifier_.a((org.androidannotations.a.b.a_2) this);
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(view);
        onViewChangedNotifier_.a((org.androidannotations.a.b.a_2) this);
    }

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.a.b.c_2.a((org.androidannotations.a.b.b_2) this);
    }

    public static ServiceChargeSettingActivity_.IntentBuilder intent(Context context) {
        return new ServiceChargeSettingActivity_.IntentBuilder(context);
    }

    @Override
    public <T extends View> T b(int id) {
        return findViewById(id);
    }

    /**
     * Binds the views and wires the pricing row, then calls initViews, which expects every field
     * to be set.
     */
    @Override
    public void a(org.androidannotations.a.b.a_2 hasViews) {
        actionBar = ((OcActionBar) hasViews.b(R.id.oc_action_bar));
        activeSwitch = ((OcTitleSwitchRowView) hasViews.b(R.id.oc_switch_active));
        percentageInput = ((OcPercentageEditText) hasViews.b(R.id.oc_edit_service_charge_percentage));
        pricingRow = ((OcTitleContentRowView) hasViews.b(R.id.oc_row_item_pricing));
        // The row may be missing from a layout, so the click listener is only attached when it
        // exists.
        if (pricingRow != null) {
            pricingRow.setOnClickListener(new View.OnClickListener() {


                @Override
                public void onClick(View view) {
                    ServiceChargeSettingActivity_.this.showPricingPicker();
                }

            }
            );
        }
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 4098 must match the request code that showPricingPicker passes to the picker.
            case 4098 :
                // Null data or null extras fall back to an empty Bundle, so getInt returns 0,
                // which is the included-in-price option.
                Bundle extras_ = ((data!= null)&&(data .getExtras()!= null))?data .getExtras():new Bundle();
                handlePickerResult(resultCode, extras_.getInt("SELECTED_OPTION"));
                break;
            default:
                break;
        }
    }

    public static class IntentBuilder
        extends org.androidannotations.a.a.a_2<ServiceChargeSettingActivity_.IntentBuilder>
    {

        private Fragment fragment_;
        private androidx.fragment.app.Fragment fragmentSupport_;

        public IntentBuilder(Context context) {
            super(context, ServiceChargeSettingActivity_.class);
        }

        /**
         * Starts the activity for a result from a support fragment, a framework fragment or an
         * Activity, in that order. A plain Context can only start the activity and gets no result
         * back.
         */
        @Override
        public e a(int requestCode) {
            if (fragmentSupport_!= null) {
                fragmentSupport_.startActivityForResult(c, requestCode);
            } else {
                if (fragment_!= null) {
                    fragment_.startActivityForResult(c, requestCode, a);
                } else {
                    if (b instanceof Activity) {
                        ActivityCompat.startActivityForResult(((Activity) b), c, requestCode, a);
                    } else {
                        b.startActivity(c, a);
                    }
                }
            }
            return new e(b);
        }

    }

}
